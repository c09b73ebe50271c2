/*
 * Shows a camera2 preview under the face frame and lets the user take a photo, switch between
 * front and back cameras, or pick from the gallery. Each resume opens the active camera (front if
 * there is one); once both the device is open and the TextureView surface exists, startSession
 * builds a session with the preview surface and a JPEG ImageReader. A capture request sends its
 * image to the reader's listener, which copies the bytes into onPictureTaken; that squares and
 * rotates the image before addNextFragment passes it on. A gallery pick takes the same exit
 * through onActivityResult. Every camera, session and reader callback runs on the main-looper
 * handler, so the camera fields are only touched from the main thread; pause and flip close them
 * through closeCamera.
 */
package ly.appt.newphoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldatix.glJni.Constants;

import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import ly.appt.ALAppController;
import ly.appt.R;
import ly.appt.datamanager.DataManager;
import ly.appt.helper.ByteImageToSquareBitmapConverter;

/**
 * Camera2 twin of CameraFragment: a TextureView preview with capture, camera flip and gallery
 * pick. Either path hands a square bitmap to NewPhotoActivity and moves on to
 * EyesAndMouthFragment.
 */
public class CameraFragment2 extends LargeViewFragment {

    private static final String TAG = CameraFragment2.class.getSimpleName();
    private static final int SELECT_IMAGE = 1;
    /**
     * Caps the preview's pixel count: 1920x1080 gives 2,073,600, so any size of that area or less
     * qualifies.
     */
    private static final int MAX_PREVIEW_AREA = 1920 * 1080;

    /**
     * Camera, session and image callbacks are delivered here on the main thread, alongside the
     * lifecycle methods.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraManager mCameraManager;
    /**
     * Empty by default, so the length checks below still work when listing the cameras fails.
     */
    private String[] mCameraIds = new String[0];
    /**
     * Null means there is no camera to use; openCamera then does nothing and the gallery path is
     * the only one.
     */
    private String mActiveCameraId;
    private CameraDevice mCamera;
    private CameraCaptureSession mSession;
    private ImageReader mImageReader;
    private TextureView mTextureView;

    @BindView(R.id.cameraFragment2) FrameLayout cameraFragment2;
    @BindView(R.id.btn_photo_capture2) ImageButton mButtonPhotoCapture;
    @BindView(R.id.btn_back2) ImageButton mBackButton;
    @BindView(R.id.btn_photo_flip_camera2) ImageButton mButtonFlipCamera;
    @BindView(R.id.btn_gallery2) ImageButton mButtonGallery;
    @BindView(R.id.faceFrame2) View mPictureBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ALAppController.isFinishing = false;

        mCameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            mCameraIds = mCameraManager.getCameraIdList();
            // Front-facing camera first, else the first listed id, else null when the device lists
            // no camera.
            mActiveCameraId = findCamera(CameraCharacteristics.LENS_FACING_FRONT,
                    mCameraIds.length > 0 ? mCameraIds[0] : null);
        } catch (CameraAccessException e) {
            Log.e(TAG, "Could not list the cameras", e);
        }
        // The flip button is only offered when at least two camera ids exist.
        mButtonFlipCamera.setVisibility(mCameraIds.length > 1 ? View.VISIBLE : View.GONE);
        if (mActiveCameraId != null) {
            // The preview lies under the face frame and the buttons.
            mTextureView = new TextureView(getActivity());
            mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
            cameraFragment2.addView(mTextureView, 0);
        } else {
            // With no camera the gallery picker opens straight away.
            mButtonPhotoCapture.setVisibility(View.INVISIBLE);
            mButtonFlipCamera.setVisibility(View.INVISIBLE);
            galleryClicked();
        }

        // As in CameraFragment: no back with an empty photo list, nor in gen mode 12.
        boolean noPhotos = DataManager.getAllImageDirs() != null && DataManager.getAllImageDirs().length == 0;
        mBackButton.setVisibility(noPhotos || ALAppController.getGenMode() == Constants.EFFECTIFY ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with closeCamera in onPause; the device arrives later, asynchronously, in
        // mStateCallback.onOpened.
        openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        closeCamera();
    }

    @OnClick(R.id.btn_gallery2)
    public void galleryClicked() {
        try {
            Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getIntent.setType("image/*");
            // The picked image returns to onActivityResult under SELECT_IMAGE.
            startActivityForResult(getIntent, SELECT_IMAGE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No gallery found", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.btn_back2)
    public void backClicked() {
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or any other request is ignored, and the camera screen stays.
        if (requestCode == SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            try {
                addNextFragment(CameraFragment.readGalleryPick(getActivity(), data.getData()));
            } catch (FileNotFoundException e) {
                Log.e(TAG, "Could not find file at URI: " + data.getData(), e);
            }
        }
    }

    @OnClick(R.id.btn_photo_capture2)
    public void takePicture() {
        try {
            // Without an open camera and session this throws too, and shows the same toast.
            CaptureRequest.Builder builder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(mImageReader.getSurface());
            // No capture callback is used; the JPEG arrives through mImageReader's listener, which
            // calls onPictureTaken.
            mSession.capture(builder.build(), null, handler);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Camera is inaccessible. If the problem persists, restart your device.", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.btn_photo_flip_camera2)
    public void flipCamera() {
        try {
            // The current device is released before another is opened.
            closeCamera();
            // Reads the facing of the camera being left: back leads to front, and front or unknown
            // leads to back. If no camera has that facing, findCamera returns the current id and
            // the same camera reopens.
            Integer facing = mCameraManager.getCameraCharacteristics(mActiveCameraId).get(CameraCharacteristics.LENS_FACING);
            // Asks for the facing opposite to the current camera.
            mActiveCameraId = findCamera(facing != null && facing == CameraCharacteristics.LENS_FACING_BACK
                    ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK, mActiveCameraId);
            openCamera();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Unable to flip the camera", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The JPEG of a capture: squared and turned upright like CameraFragment's, 270 degrees for a
     * front camera and 90 for a back one.
     */
    void onPictureTaken(byte[] data) {
        // Stays at 90 when the facing is unknown or cannot be read.
        float rotation = 90.0F;
        try {
            Integer facing = mCameraManager.getCameraCharacteristics(mActiveCameraId).get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                rotation = 270.0F;
            }
        } catch (CameraAccessException e) {
            Log.e(TAG, "Could not read the camera's facing", e);
        }
        Bitmap capturedImage = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes(rotation, data);
        if (capturedImage == null) {
            Toast.makeText(getActivity(), "Could not take photo. If the problem persists, restart your device.", Toast.LENGTH_LONG).show();
        } else {
            // Set only on the capture path; a gallery pick leaves the flag as it was.
            ALAppController.shouldShowFaceDetectionAlert = true;
            addNextFragment(capturedImage);
        }
    }

    private void addNextFragment(Bitmap capturedImage) {
        ((NewPhotoActivity) getActivity()).setCurrentBitmap(capturedImage);
        // Replaces the whole content area; the back-stack entry lets Back return here, and
        // onResume then reopens the camera.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new EyesAndMouthFragment()).addToBackStack(CameraFragment2.class.getName()).commit();
    }

    /**
     * The first camera with the given facing, else fallback.
     */
    private String findCamera(int facing, String fallback) throws CameraAccessException {
        // Checks cameras in getCameraIdList order, so the first match wins.
        for (String id : mCameraIds) {
            Integer lensFacing = mCameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (lensFacing != null && lensFacing == facing) {
                return id;
            }
        }
        return fallback;
    }

    private void openCamera() {
        if (mActiveCameraId == null) {
            return;
        }
        try {
            // Asynchronous: success or failure comes back through mStateCallback on the handler.
            mCameraManager.openCamera(mActiveCameraId, mStateCallback, handler);
        } catch (Exception e) {
            // A busy camera or a missing permission is only logged, as in CameraFragment.
            Log.e(TAG, "Could not open camera " + mActiveCameraId, e);
        }
    }

    private void closeCamera() {
        // The session is only dropped here, so takePicture falls into its toast until a new
        // session is configured.
        mSession = null;
        if (mCamera != null) {
            mCamera.close();
            mCamera = null;
        }
        if (mImageReader != null) {
            // A new reader is made by each startSession, so the old one is closed here to release
            // its images.
            mImageReader.close();
            mImageReader = null;
        }
    }

    /**
     * Starts the preview once both the camera and the TextureView's surface exist.
     */
    private void startSession() {
        // Called from both onOpened and onSurfaceTextureAvailable, in either order; only the later
        // of the two gets past this check.
        if (mCamera == null || !mTextureView.isAvailable()) {
            return;
        }
        try {
            StreamConfigurationMap map = mCameraManager.getCameraCharacteristics(mActiveCameraId)
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // The preview is capped by area, while the still JPEG takes the largest size the
            // camera offers.
            Size previewSize = largest(map.getOutputSizes(SurfaceTexture.class), MAX_PREVIEW_AREA);
            Size jpegSize = largest(map.getOutputSizes(ImageFormat.JPEG), Integer.MAX_VALUE);

            // Full width, and the sensor's long side down the portrait screen.
            int width = getResources().getDisplayMetrics().widthPixels;
            // Height follows the sensor's aspect with its long side vertical, e.g. a screen width
            // of 1080 and a 1920x1080 preview give 1080*1920/1080 = 1920; integer division
            // truncates.
            mTextureView.setLayoutParams(new FrameLayout.LayoutParams(width, width * previewSize.getWidth() / previewSize.getHeight()));
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            // The texture buffer is set to a size the camera supports for SurfaceTexture output.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            final Surface surface = new Surface(texture);

            // Holds up to two images; the listener takes the latest and closes it, so the queue
            // does not fill.
            mImageReader = ImageReader.newInstance(jpegSize.getWidth(), jpegSize.getHeight(), ImageFormat.JPEG, 2);
            mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, handler);

            // Kept in a local so the callback can tell whether this camera is still the current
            // one.
            final CameraDevice camera = mCamera;
            camera.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // A session configured for a camera that has since been closed or replaced by
                    // a pause or flip is ignored.
                    if (camera != mCamera) {
                        return;
                    }
                    mSession = session;
                    try {
                        CaptureRequest.Builder builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        builder.addTarget(surface);
                        // The repeating request keeps the preview running; stills from takePicture
                        // go through the same session.
                        session.setRepeatingRequest(builder.build(), null, handler);
                    } catch (Exception e) {
                        Log.e(TAG, "Could not start the preview", e);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    // The preview stays blank and mSession stays null, so capture shows its toast.
                    Log.e(TAG, "Could not configure the camera session");
                }
            }, handler);
        } catch (Exception e) {
            Log.e(TAG, "Could not start the preview", e);
        }
    }

    /**
     * The size of largest area not above maxArea, else the first one.
     */
    private static Size largest(Size[] sizes, long maxArea) {
        Size best = null;
        for (Size size : sizes) {
            long area = (long) size.getWidth() * size.getHeight();
            // Strict greater-than keeps the first of equal areas. For sizes 4000x3000, 1920x1080
            // and 1280x720 with the preview cap, 4000x3000 (12,000,000) is skipped and 1920x1080
            // wins; long keeps the product from overflowing.
            if (area <= maxArea && (best == null || area > (long) best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        // When every size is over the cap, the first listed size is used; an empty array throws
        // here and is caught by startSession.
        return best != null ? best : sizes[0];
    }

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            // A camera that arrives after a pause or a flip is no longer wanted.
            if (!isResumed() || !camera.getId().equals(mActiveCameraId) || mCamera != null) {
                camera.close();
                return;
            }
            mCamera = camera;
            startSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // A disconnect is handled like an error; onError does not read the code passed.
            onError(camera, 0);
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            // A stale device is only closed; the fields are cleared only when it is the current
            // one.
            if (camera == mCamera) {
                mCamera = null;
                mSession = null;
            }
        }
    };

    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // May come before or after onOpened; startSession waits for both.
            startSession();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // Takes the newest image and discards any older ones still queued; null when none is
            // ready.
            Image image = reader.acquireLatestImage();
            if (image == null) {
                return;
            }
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            // The bytes were copied out first, so the image is closed before the decode and its
            // reader slot is freed.
            image.close();
            onPictureTaken(data);
        }
    };
}
