package ly.appt.newphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Magnifier shown while a face marker is dragged: the photo around the marker's centre, enlarged,
 * with the marker's reticule over it. It lies in the marker's parent, as does the photo's view.
 */
public class LoupeView extends View {

    private static final float ZOOM = 2f;

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mBorderPaint = new Paint();
    private final Matrix mMatrix = new Matrix();
    private Bitmap mBitmap;
    private ImageView mShownIn;
    private View mMarker;
    private Drawable mReticule;

    public LoupeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mBorderPaint.setColor(Color.WHITE);
    }

    /**
     * bitmap is the photo that shownIn shows stretched to its bounds.
     */
    public void setPreviewImage(Bitmap bitmap, ImageView shownIn) {
        mBitmap = bitmap;
        mShownIn = shownIn;
    }

    public void attachTo(View marker, int reticuleDrawableRes) {
        mMarker = marker;
        mReticule = getContext().getDrawable(reticuleDrawableRes);
        // Keeps to the top corner away from the marker. Visibility and X change no layout, so the
        // dragged marker is not put back.
        int parentWidth = ((View) getParent()).getWidth();
        setX(marker.getX() + marker.getWidth() / 2f < parentWidth / 2f ? parentWidth - getWidth() : 0);
        setVisibility(VISIBLE);
        invalidate();
    }

    public void release() {
        mMarker = null;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMarker == null || mBitmap == null || mShownIn.getWidth() == 0 || mShownIn.getHeight() == 0) {
            return;
        }
        canvas.drawColor(Color.DKGRAY);

        // The marker's centre in photo pixels goes to the loupe's centre, enlarged ZOOM times
        // against the shown photo.
        float ratioX = (float) mBitmap.getWidth() / mShownIn.getWidth();
        float ratioY = (float) mBitmap.getHeight() / mShownIn.getHeight();
        float x = (mMarker.getX() + mMarker.getWidth() / 2f - mShownIn.getX()) * ratioX;
        float y = (mMarker.getY() + mMarker.getHeight() / 2f - mShownIn.getY()) * ratioY;
        mMatrix.setTranslate(-x, -y);
        mMatrix.postScale(ZOOM / ratioX, ZOOM / ratioY);
        mMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);

        int halfWidth = getWidth() / 4;
        int halfHeight = getHeight() / 4;
        mReticule.setBounds(getWidth() / 2 - halfWidth, getHeight() / 2 - halfHeight,
                getWidth() / 2 + halfWidth, getHeight() / 2 + halfHeight);
        mReticule.draw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBorderPaint);
    }
}
