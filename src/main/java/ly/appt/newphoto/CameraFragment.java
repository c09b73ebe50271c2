/*
 * Runs the photo-taking screen: the camera opens 100 ms after each resume and is released on
 * pause. A shutter press turns the captured bytes into a square bitmap rotated for the lens, while
 * a gallery pick comes back through onActivityResult and is read, squared and turned upright. Both
 * paths end in addNextFragment, which hands the bitmap to the host NewPhotoActivity and swaps in
 * EyesAndMouthFragment on the back stack. mActiveCameraId is shared by opening, flipping and
 * capture, and the static handler with mOpenCamera lets a pause cancel an open still waiting to
 * run.
 */
package ly.appt.newphoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldatix.glJni.Constants;

import java.io.FileNotFoundException;

import ly.appt.ALAppController;
import ly.appt.ZaldatixApplication;
import ly.appt.R;
import ly.appt.datamanager.DataManager;
import ly.appt.helper.ByteImageToSquareBitmapConverter;

public class CameraFragment extends LargeViewFragment {

    private static final String TAG = CameraFragment.class.getSimpleName();
    private static final int SELECT_IMAGE = 1;

    /**
     * Created when the class loads and shared by every instance; removeCallbacks with this
     * fragment's own runnable cancels only its pending open.
     */
    private static final Handler handler = new Handler();
    /**
     * Camera index passed to Preview; set in onViewCreated, changed by flipCamera and read at
     * capture time to pick the rotation.
     */
    private int mActiveCameraId;

    @BindView(R.id.preview) Preview mPreview;
    @BindView(R.id.btn_photo_capture) ImageButton mButtonPhotoCapture;
    @BindView(R.id.btn_back) ImageButton mBackButton;
    @BindView(R.id.btn_photo_flip_camera) ImageButton mButtonFlipCamera;
    @BindView(R.id.btn_gallery) ImageButton mButtonGallery;
    @BindView(R.id.view_window) View mPictureBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_camera, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState){

        ALAppController.isFinishing=false;

        mActiveCameraId = mPreview.getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_BACK);
        // With a single camera there is nothing to flip to, so the button is removed from the
        // layout.
        mButtonFlipCamera.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);


        // Leaves room for the capture button, e.g. a 1920 px tall screen and a 200 px button give
        // a 1720 px limit.
        mPreview.setMaxHeight(getResources().getDisplayMetrics().heightPixels - mButtonPhotoCapture.getLayoutParams().height);

        PackageManager packageManager = ZaldatixApplication.context().getPackageManager();
        boolean hasFrontCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        boolean hasRearCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        // With no camera feature at all, the capture controls are hidden and the gallery picker
        // opens at once.
        if(!hasFrontCamera && !hasRearCamera) {
            mButtonPhotoCapture.setVisibility(View.INVISIBLE);
            mButtonFlipCamera.setVisibility(View.INVISIBLE);
            galleryClicked();
        }

        // This back button is fetched from the activity; it is hidden only when the directory list
        // exists and is empty, while a null list leaves it visible.
        View v = getActivity().findViewById(R.id.btn_back);
        if(DataManager.getAllImageDirs() != null && DataManager.getAllImageDirs().length == 0) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }

        if(ALAppController.getGenMode() == Constants.OLDIFY || ALAppController.getGenMode() == Constants.FATIFY){
            TextView camera_text = (TextView) getActivity().findViewById(R.id.camera_text);
            camera_text.setTextColor(Color.BLACK);
        }
        // Runs after the check above, so in this mode both back views end up hidden whatever the
        // directory count.
        if(ALAppController.getGenMode() == Constants.EFFECTIFY){
            v.setVisibility(View.INVISIBLE);
            mBackButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final int delay = 100; //milliseconds

        // The runnable is kept in mOpenCamera so onPause can withdraw it; a failure to open is
        // only printed, leaving the preview without a camera.
        handler.postDelayed(mOpenCamera = new Runnable(){
            public void run(){
                try {
                    mPreview.setCameraId(mActiveCameraId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delay);
    }

    /** The pending camera opening; a pause before it runs cancels it. */
    private Runnable mOpenCamera;

    @Override
    public void onPause() {
        super.onPause();
        // Withdrawing the pending open before releasing keeps a queued open from grabbing the
        // camera again after a pause.
        handler.removeCallbacks(mOpenCamera);
        mPreview.releaseCamera();
    }

    @OnClick(R.id.btn_gallery)
    public void galleryClicked() {
        try {
            Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getIntent.setType("image/*");

            // The pick returns to onActivityResult under SELECT_IMAGE; with no app to handle the
            // intent a toast is shown instead.
            startActivityForResult(getIntent, SELECT_IMAGE);
        } catch(ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No gallery found", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.btn_back)
    public void backClicked() {
        // Ends the whole activity rather than popping a fragment.
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored; an unreadable URI is logged and the
        // screen stays put.
        if (requestCode == SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            try {
                addNextFragment(readGalleryPick(getActivity(), data.getData()));
            } catch(FileNotFoundException e) {
                Log.e(TAG, "Could not find file at URI: " + data.getData(), e);
            }
        }
    }

    /**
     * The picked image, read through the content resolver, scaled and cropped to a square, then
     * turned upright. Both camera screens take gallery picks through this.
     */
    static Bitmap readGalleryPick(Context context, Uri uri) throws FileNotFoundException {
        Bitmap bitmap = ByteImageToSquareBitmapConverter.scaleAndCropBytes(ByteImageToSquareBitmapConverter.readBytesFromInputStream(context.getContentResolver().openInputStream(uri)));
        // getOrientation returns -1 when it cannot read a value, clamped here to 0 so the image is
        // left unturned; a stored 90 gives a quarter turn.
        int rotation = Math.max(0, getOrientation(context, uri));
        return rotateBitmap(bitmap, rotation);
    }

    /**
     * Returns a rotated copy; if memory runs out the unrotated original is returned, and any other
     * failure gives null.
     */
    public static Bitmap rotateBitmap(Bitmap original, int deg) {
        Bitmap rotated;
        try{
            Matrix matrix = new Matrix();
            matrix.postRotate(deg);
            rotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);

            // The original is recycled only after the copy exists, so callers must not use it
            // afterwards. An immutable original with no turn comes back itself and stays.
            if (rotated != original && !original.isRecycled()) {
                original.recycle();
            }
        } catch(OutOfMemoryError e){
            rotated = original;
        }
        catch(Exception e){
            rotated = null;
        }

        return rotated;
    }

    /**
     * Reads the MediaStore orientation column for the URI. A failed query, a null cursor or a row
     * count other than one gives -1; otherwise it returns the single row's value. The cursor is
     * closed on both return paths that hold one.
     */
    static int getOrientation(Context context, Uri photoUri) {
        Cursor cursor=null;
        try {
            String[] projection = { MediaStore.Images.ImageColumns.ORIENTATION };
            cursor = context.getContentResolver().query(photoUri, projection, null, null, null);
        } catch(Exception e) {
        }

        if (cursor == null || cursor.getCount() != 1) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        cursor.moveToFirst();

        int orientation = cursor.getInt(0);
        cursor.close();
        return orientation;
    }

    /**
     * The cast requires the host to be NewPhotoActivity; the back-stack entry named after this
     * class lets Back return to the camera.
     */
    private void addNextFragment(Bitmap capturedImage) {
        ((NewPhotoActivity) getActivity()).setCurrentBitmap(capturedImage);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new EyesAndMouthFragment()).addToBackStack(CameraFragment.class.getName()).commit();
    }

    /**
     * Front lenses get 270 degrees and back lenses 90, judged by the camera active at capture. A
     * null from the converter shows a toast and keeps the camera screen. Only this path, not a
     * gallery pick, sets the face detection alert flag before moving on.
     */
    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mActiveCameraId, info);
            float rotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270.0F : 90.0F;
            Bitmap capturedImage = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes(rotation, data);
            if(capturedImage == null){
                Toast.makeText(getActivity(), "Could not take photo. If the problem persists, restart your device.", Toast.LENGTH_LONG).show();
            } else {
                ALAppController.shouldShowFaceDetectionAlert = true;
                addNextFragment(capturedImage);
            }
        }
    };

    @OnClick(R.id.btn_photo_capture)
    public void takePicture() {
        try{
            // Any exception thrown while starting the capture becomes a toast.
            mPreview.takePicture(mPicture);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Camera is inaccessible. If the problem persists, restart your device.", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.btn_photo_flip_camera)
    public void flipCamera() {
        try {
            // The current camera is released before the opposite facing is looked up and opened;
            // if any later step throws, a toast is shown and the camera may stay released.
            mPreview.releaseCamera();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(mActiveCameraId, cameraInfo);
            mActiveCameraId = mPreview.getCameraId(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK, mActiveCameraId);
            mPreview.setCameraId(mActiveCameraId);
        } catch(Exception e) {
            Toast.makeText(getActivity(), "Unable to flip the camera", Toast.LENGTH_LONG).show();
        }
    }
}
