package ly.appt.newphoto;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Portrait live picture of an android.hardware.Camera. setCameraId opens a camera and
 * releaseCamera frees it; the preview runs while both a camera and the surface exist.
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = Preview.class.getSimpleName();

    private Camera mCamera;
    private Camera.Size mPreviewSize;
    private boolean mSurfaceReady;
    private int mMaxHeight = Integer.MAX_VALUE;

    public Preview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Returns the first camera with the given facing, or fallback when there is none.
     */
    public int getCameraId(int facing, int fallback) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return fallback;
    }

    /**
     * Releases any open camera, opens camera id and starts its preview once the surface exists.
     */
    public void setCameraId(int id) throws IOException {
        releaseCamera();
        mCamera = Camera.open(id);
        // The sensor's long side runs across a portrait screen.
        mCamera.setDisplayOrientation(90);
        mPreviewSize = mCamera.getParameters().getPreviewSize();
        requestLayout();
        if (mSurfaceReady) {
            startPreview();
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    /**
     * Throws when no camera is open.
     */
    public void takePicture(Camera.PictureCallback callback) {
        mCamera.takePicture(null, null, callback);
    }

    private void startPreview() throws IOException {
        mCamera.setPreviewDisplay(getHolder());
        mCamera.startPreview();
    }

    /**
     * Full width; the height follows the rotated preview's aspect, capped at setMaxHeight's value.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (mPreviewSize != null && mPreviewSize.height > 0) {
            height = width * mPreviewSize.width / mPreviewSize.height;
        }
        setMeasuredDimension(width, Math.min(height, mMaxHeight));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            try {
                startPreview();
            } catch (IOException e) {
                Log.e(TAG, "Could not start the preview", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
