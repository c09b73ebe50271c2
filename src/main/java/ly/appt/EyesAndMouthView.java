/*
 * Lets the user drag eye, mouth and optional ear markers over a preview photo, and reports where
 * they sit as points. Children are found by id after inflation. A ViewDragHelper grabs touches on
 * the five markers and enlarges the dragged one. It clamps each move so ears, eyes and mouth keep
 * their left-to-right and top-to-bottom order, turns the mouth to follow the eye line and points
 * the loupe at the moving part. Loading a bitmap can place every marker from the first face the
 * platform detector finds, scaling detector coordinates into layout margins.
 */
package ly.appt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;

import ly.appt.model.FaceVectors;
import ly.appt.newphoto.LoupeView;

public class EyesAndMouthView extends FrameLayout {
    /**
     * Added to a marker's scale on capture and taken off on release, so a dragged marker grows
     * from 1.0 to 1.275. It is also the share of the display height used to scale bitmap
     * coordinates in setViewPosition.
     */
    public static final float SCALE         = 0.275f; // 27.5%
    private static final String TAG         = EyesAndMouthView.class.getSimpleName();

    private ImageView mLeftEyeView;
    private ImageView mRightEyeView;
    private ImageView mLeftEar;
    private ImageView mRightEar;
    private ImageView mMouthView;
    private ImageView mPreviewImage;
    private ViewDragHelper mViewDragHelper;
    /**
     * Last auto-detected face in bitmap pixels, or null when detection found none; the ear
     * runnables posted by setPreviewImageBitmap change its ear y values in place.
     */
    public  FaceVectors facePoint;

    private LoupeView mLoupeView;
    /**
     * setEarsEnabled acts only when the value changes, so a first call with false leaves the ears'
     * inflated visibility as it is.
     */
    private boolean mEarsEnabled = false;

    public EyesAndMouthView(Context context) {
        super(context);

        if(!isInEditMode()) {
            init();
        }
    }

    public EyesAndMouthView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if(!isInEditMode()) {
            init();
        }
    }

    public EyesAndMouthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if(!isInEditMode()) {
            init();
        }
    }

    private void init() {
        // Sensitivity 1.0 keeps the normal touch slop; the callback below decides which children
        // may move and where.
        mViewDragHelper = ViewDragHelper.create(this, 1.0f, mViewDragHelperCallback);
    }

    private ViewDragHelper.Callback mViewDragHelperCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the five markers can be grabbed; the preview image and the loupe are never
            // dragged.
            switch(child.getId()) {
                case R.id.eye_right:
                case R.id.eye_left:
                case R.id.mouth:
                case R.id.ear_right:
                case R.id.ear_left:
                    return true;
            }

            return false;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
            // The helper reports capture and release in pairs, so adding SCALE here and
            // subtracting it on release puts the marker back at its former scale.
            setScale(capturedChild, SCALE);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            setScale(releasedChild, -SCALE);
            // Tells the loupe the drag has ended; the next position change attaches it again.
            mLoupeView.release();
        }

        private void setScale(View child, float scaleModifier) {
            ViewHelper.setScaleX(child, ViewHelper.getScaleX(child) + scaleModifier);
            ViewHelper.setScaleY(child, ViewHelper.getScaleY(child) + scaleModifier);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            switch(changedView.getId()) {
                case R.id.eye_right:
                case R.id.eye_left: {
                    // The mouth's rotation follows the angle of the line between the eyes and is
                    // limited to ±90. Eyes at the same X with different Y give an infinite slope,
                    // which the arc tangent turns into ±90; eyes on one point leave the mouth level.
                    float slope = (ViewHelper.getY(mLeftEyeView)-ViewHelper.getY(mRightEyeView)) /
                            (ViewHelper.getX(mLeftEyeView)-ViewHelper.getX(mRightEyeView));

                    float result = Float.isNaN(slope) ? 0 : (float)Math.toDegrees(Math.atan(slope));
                    if(result < -90) result = -90;
                    else if(result > 90) result = 90;

                    ViewHelper.setRotation(mMouthView, result);
                }
            }

            // Each moved part points the loupe at itself with the reticle drawable for its kind,
            // and the redraw below shows the new position.
            switch(changedView.getId()) {
                case R.id.eye_right:
                case R.id.eye_left:
                    mLoupeView.attachTo(changedView, R.drawable.ic_eye_reticule);
                    break;

                case R.id.mouth:
                    mLoupeView.attachTo(changedView, R.drawable.ic_mouth_reticule);
                    break;

                case R.id.ear_right:
                    mLoupeView.attachTo(changedView, R.drawable.ic_right_ear);
                    break;

                case R.id.ear_left:
                    mLoupeView.attachTo(changedView, R.drawable.ic_left_ear);
                    break;
            }

            invalidate();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left ear, left eye, right eye and right ear in that order; if a lower bound
            // passes an upper one, the upper wins. Example: left eye at x 100, view 720 wide,
            // right eye 80 wide, dragged to 50 gives min(max(50, 100), 640) = 100.
            float rightEdge;
            float idealLeft;
            switch(child.getId()) {
                case R.id.eye_right:
                    idealLeft = ViewHelper.getX(mLeftEyeView);
                    rightEdge = getWidth() - child.getWidth();
                    break;
                case R.id.eye_left:
                    idealLeft = getPaddingLeft();
                    rightEdge = ViewHelper.getX(mRightEyeView);
                    break;
                case R.id.ear_right:
                    idealLeft = ViewHelper.getX(mRightEyeView);
                    rightEdge = getWidth() - child.getWidth();
                    break;
                case R.id.ear_left:
                    idealLeft = getPaddingLeft();
                    rightEdge = ViewHelper.getX(mLeftEyeView);
                    break;
                default:
                    // The mouth may overhang each side by its own padding, so its visible content
                    // can reach the edge.
                    idealLeft = getPaddingLeft() - child.getPaddingLeft();
                    rightEdge = getWidth() - child.getWidth() + child.getPaddingRight();
            }
            return (int)Math.min(Math.max(left, idealLeft), rightEdge);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            float topPaddingOffset;
            float newTop;
            switch(child.getId()) {
                case R.id.mouth:
                    // The mouth's top cannot rise above the lower eye, the one with the greater y,
                    // and may sink until its bottom padding overhangs the bottom edge.
                    newTop = ViewHelper.getY(ViewHelper.getY(mLeftEyeView) > ViewHelper.getY(mRightEyeView) ? mLeftEyeView : mRightEyeView);
                    topPaddingOffset = getHeight() - child.getHeight() + child.getPaddingBottom();
                    break;
                case R.id.eye_right:
                case R.id.eye_left:
                case R.id.ear_right:
                case R.id.ear_left:
                    // Eyes and ears stay between the top padding and the mouth's current top, so
                    // they never pass below the mouth.
                    newTop = getPaddingTop() - child.getPaddingTop();
                    topPaddingOffset = ViewHelper.getY(mMouthView);
                    break;
                default:
                    newTop = getPaddingTop() - child.getPaddingTop();
                    topPaddingOffset = getHeight() - child.getPaddingBottom();
            }

            return (int)Math.min(Math.max(top, newTop), topPaddingOffset);
        }
    };

    /**
     * GONE hides the ears and also takes them out of layout; the ear getters return null while
     * ears are disabled.
     */
    public void setEarsEnabled(boolean enabled) {
        if(enabled != mEarsEnabled) {
            mEarsEnabled = enabled;
            mLeftEar.setVisibility(enabled ? View.VISIBLE : View.GONE);
            mRightEar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public Point getLeftEarPoint() {
        return mEarsEnabled ? getViewAsPointHorizontal(mLeftEar, false) : null;
    }

    public Point getRightEarPoint() {
        return mEarsEnabled ? getViewAsPointHorizontal(mRightEar, true) : null;
    }

    public Point getRightEyePoint() {
        return getViewAsPointCentered(mRightEyeView);
    }

    public Point getLeftEyePoint() {
        return getViewAsPointCentered(mLeftEyeView);
    }

    public Point getMouthPoint() {
        return getViewAsPointCentered(mMouthView);
    }

    /**
     * With leftSide false x is the inner right edge, inside the right padding; with true it is the
     * inner left edge. The left ear is read with false and the right ear with true, so each ear
     * point sits on the side facing the face; y is the vertical centre.
     */
    private Point getViewAsPointHorizontal(View view, boolean leftSide) {
        if(view == null)
            return null;

        Point point = new Point();
        point.x = (int)ViewHelper.getX(view);

        if(!leftSide)
            point.x += view.getWidth() - view.getPaddingRight();
        else
            point.x += view.getPaddingLeft();

        point.y = (int)(ViewHelper.getY(view)+(view.getHeight()/2));

        return point;
    }

    /**
     * ViewHelper.getX and getY include any translation, and the half sizes use integer division: x
     * 100 and width 81 give 100 + 40 = 140.
     */
    private Point getViewAsPointCentered(View view) {
        if(view == null)
            return null;

        Point point = new Point();
        point.x = (int)(ViewHelper.getX(view)+(view.getWidth()/2));
        point.y = (int)(ViewHelper.getY(view)+(view.getHeight()/2));

        return point;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mPreviewImage = (ImageView)findViewById(R.id.preview_image);
        mLeftEyeView = (ImageView)findViewById(R.id.eye_left);
        mLeftEar = (ImageView)findViewById(R.id.ear_left);
        mRightEyeView = (ImageView)findViewById(R.id.eye_right);
        mRightEar = (ImageView)findViewById(R.id.ear_right);
        mMouthView = (ImageView)findViewById(R.id.mouth);
        mLoupeView = (LoupeView)findViewById(R.id.loupe_view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the rest of the gesture coming here so the helper can follow a drag
        // that began on a marker.
        mViewDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        boolean result = false;

        // An up or cancel clears any drag and never intercepts; other events let the helper decide
        // whether a drag has begun on a marker and should take over from the children.
        if(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mViewDragHelper.cancel();
        } else {
            result = mViewDragHelper.shouldInterceptTouchEvent(event);
        }

        return result;
    }

    public boolean setPreviewImageBitmap(Bitmap bitmap) {
        return setPreviewImageBitmap(bitmap, true);
    }

    /**
     * Returns true only when autoAlign is set and a face was found. The loupe gets the same bitmap
     * and image view so it can magnify what lies under a marker; ears are placed even when hidden.
     */
    public boolean setPreviewImageBitmap(final Bitmap bitmap, boolean autoAlign) {
        mPreviewImage.setImageBitmap(bitmap);
        mLoupeView.setPreviewImage(bitmap, mPreviewImage);

        boolean result = false;
        if(autoAlign) {
            facePoint = FaceRecognition.getFirstFacePoint(bitmap);
            if (facePoint != null) {
                setViewPosition(mLeftEyeView, facePoint.leftEye, bitmap);
                setViewPosition(mRightEyeView, facePoint.rightEye, bitmap);
                setViewPosition(mMouthView, facePoint.mouth, bitmap);
                setViewPosition(mLeftEar, facePoint.leftEar, bitmap);
                setViewPosition(mRightEar, facePoint.rightEar, bitmap);

                // These runs queue behind the ear posts from setViewPosition, then move each ear
                // point 10 bitmap pixels lower and place the ear again.
                if(mEarsEnabled) {
                    mLeftEar.post(new Runnable() {
                        @Override
                        public void run() {
                            facePoint.leftEar.y += 10;
                            setViewPosition(mLeftEar, facePoint.leftEar, bitmap);
                        }
                    });

                    mRightEar.post(new Runnable() {
                        @Override
                        public void run() {
                            facePoint.rightEar.y += 10;
                            setViewPosition(mRightEar, facePoint.rightEar, bitmap);
                        }
                    });
                }

                result = true;
            }
        }

        return result;
    }

    private void setViewPosition(final View view, final Point point, final Bitmap bitmap) {
        // Posting waits for layout, so getWidth and getHeight hold real sizes for centring.
        view.post(new Runnable() {
            @Override
            public void run() {
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.NO_GRAVITY; // Clear gravity so the margins position the view

                // Maps bitmap coordinates to screen coordinates and centers the view on the point
                float scale = (getResources().getDisplayMetrics().heightPixels*SCALE) / bitmap.getHeight();
                    // Example: display height 1920 gives 1920 × 0.275 = 528, over a bitmap 1056
                    // high scale is 0.5; point x 400 becomes 200, and a view 60 wide makes the
                    // margin 170.
                    params.leftMargin = (int)(point.x * scale);
                    params.leftMargin -= view.getWidth()/2;

                    params.topMargin = (int)(point.y * scale);
                    params.topMargin -= view.getHeight()/2;

                view.setLayoutParams(params);
            }
        });
    }

    private static class FaceRecognition {
        private static final int MAX_FACES = 1;
        private static final float EYES_TO_MOUTH_RATIO = 1.125f;

        public static FaceVectors getFirstFacePoint(Bitmap bmpFace) {
            FaceDetector.Face rectFace = getFirstFace(bmpFace);
            if (rectFace == null) {
                return null;
            }
            PointF pointfFace = new PointF();
            Point pointMouth;
            Point pointLeft;
            Point pointRight;
            Point leftEar;
            Point rightEar;

            rectFace.getMidPoint(pointfFace);
            // Midpoint (300, 400) and eye distance 100 give mouth (300, 512) from 400 + 112.5
            // truncated, and eyes (250, 400) and (350, 400). The ears sit 100 / 1.5 = 66 further
            // out at x 184 and 416, and both take the left eye's y.
            pointMouth = new Point((int)(pointfFace.x),
                    (int)(pointfFace.y+(rectFace.eyesDistance()*EYES_TO_MOUTH_RATIO)));
            pointLeft = new Point((int)(pointfFace.x-(rectFace.eyesDistance()/2)), (int)pointfFace.y);
            pointRight = new Point((int)(pointfFace.x+(rectFace.eyesDistance()/2)), (int)pointfFace.y);
            leftEar = new Point((pointLeft.x-(int)(rectFace.eyesDistance()/1.5)), pointLeft.y);
            rightEar = new Point((pointRight.x+(int)(rectFace.eyesDistance()/1.5)), pointLeft.y);

            return new FaceVectors(pointLeft, leftEar, pointRight, rightEar, pointMouth);
        }
        private static FaceDetector.Face getFirstFace(Bitmap bmpFace) {
            if (bmpFace == null) {
                return null;
            }

            // findFaces fills slots in order and leaves the rest null, so faces[0] is null when no
            // face is found and getFirstFacePoint then returns null.
            FaceDetector.Face []faces = new FaceDetector.Face[MAX_FACES];
            FaceDetector fd = new FaceDetector(bmpFace.getWidth(), bmpFace.getHeight(), MAX_FACES);
            fd.findFaces(bmpFace, faces);

            return faces == null || 0 >= faces.length ? null : faces[0];
        }
    }
}
