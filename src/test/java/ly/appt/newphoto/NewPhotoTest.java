package ly.appt.newphoto;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import ly.appt.ALAppController;
import ly.appt.EyesAndMouthView;
import ly.appt.R;
import ly.appt.helper.ByteImageToSquareBitmapConverterTest;
import ly.appt.model.FaceVectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * New photo: take a photo, pick one from the gallery, mark the eyes and mouth; and the rules under
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewPhotoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
        ALAppController.shouldShowFaceDetectionAlert = false;
        idle();
    }

    /** Camera2: preview, flip to the back camera, capture (empty and real), back. */
    @Test
    public void camera2PreviewsFlipsCapturesAndGoesBack() throws Exception {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", camera(CameraCharacteristics.LENS_FACING_FRONT));
        shadowOf(manager).addCamera("1", camera(CameraCharacteristics.LENS_FACING_BACK));
        NewPhotoActivity activity = start();
        CameraFragment2 camera = (CameraFragment2) current(activity);
        assertTrue(((ViewGroup) camera.getView()).getChildAt(0) instanceof TextureView);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        View flip = activity.findViewById(R.id.btn_photo_flip_camera2);
        assertEquals(View.VISIBLE, flip.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_back2).getVisibility());

        click(flip);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Robolectric's camera gives no session, so the pictures are handed in as its image
        // reader would: an empty one, then a JPEG.
        camera.onPictureTaken(new byte[0]);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not take photo"));

        camera.onPictureTaken(ByteImageToSquareBitmapConverterTest.jpeg(800, 600));
        idle();
        assertTrue(current(activity) instanceof EyesAndMouthFragment);
        Bitmap photo = activity.getCurrentBitmap();
        assertEquals(512, photo.getWidth());
        assertEquals(512, photo.getHeight());
        // The back camera's 90 degrees turn the red top of the picture to the right.
        assertTrue(isRed(photo.getPixel(400, 256)));
        assertFalse(isRed(photo.getPixel(100, 256)));

        // Back from the marking screen: Activity.onBackPressed pops the back stack (Robolectric's
        // shadow of it only finishes, so the pop is made as that method makes it).
        assertTrue(activity.getFragmentManager().popBackStackImmediate());
        idle();
        assertTrue(current(activity) instanceof CameraFragment2);
    }

    /** android.hardware.Camera: opens the front camera, flips, capture shows the toast. */
    @Test
    public void oldCameraOpensFlipsAndCaptures() {
        ShadowBuild.setModel("RCA Voyager");
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT));
        NewPhotoActivity activity = start();
        assertTrue(current(activity) instanceof CameraFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        click(activity.findViewById(R.id.btn_photo_flip_camera));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        click(activity.findViewById(R.id.btn_photo_capture));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not take photo"));
        assertTrue(current(activity) instanceof CameraFragment);
    }

    /** Gallery pick: with no camera the picker opens; the pick arrives square, 512 px and upright. */
    @Test
    public void galleryPickBecomesUprightSquare() throws Exception {
        NewPhotoActivity activity = start();
        Bitmap photo = pick(activity);
        assertTrue(current(activity) instanceof EyesAndMouthFragment);
        assertEquals(512, photo.getWidth());
        assertEquals(512, photo.getHeight());
        assertTrue(isRed(photo.getPixel(256, 20)));
        assertFalse(isRed(photo.getPixel(256, 490)));
    }

    /** Eyes and mouth: drag a marker with the loupe, confirm hands bitmap points on to the effects. */
    @Test
    public void markEyesAndMouthThenConfirm() throws Exception {
        NewPhotoActivity activity = start();
        Bitmap photo = pick(activity);
        EyesAndMouthView marks = (EyesAndMouthView) activity.findViewById(R.id.eyes_and_mouth_view);
        View eye = activity.findViewById(R.id.eye_left);
        View loupe = activity.findViewById(R.id.loupe_view);
        int startX = (int) eye.getX();

        float x = eye.getX() + eye.getWidth() / 2f, y = eye.getY() + eye.getHeight() / 2f;
        touch(marks, MotionEvent.ACTION_DOWN, x, y);
        touch(marks, MotionEvent.ACTION_MOVE, x - 20, y);
        assertEquals(View.VISIBLE, loupe.getVisibility());
        touch(marks, MotionEvent.ACTION_UP, x - 20, y);
        assertEquals(View.INVISIBLE, loupe.getVisibility());
        assertEquals(startX - 20, (int) eye.getX());

        float toBitmap = (float) photo.getHeight() / activity.findViewById(R.id.preview_image).getHeight();
        Point leftEye = marks.getLeftEyePoint();
        click(activity.findViewById(R.id.btn_confirm));
        FaceVectors face = activity.getCurrentFaceVectors();
        assertEquals(leftEye.x * toBitmap, face.leftEye.x, 1);
        assertEquals(leftEye.y * toBitmap, face.leftEye.y, 1);
        assertTrue(face.leftEye.x < face.rightEye.x && face.mouth.y > face.leftEye.y);
        assertNotNull(activity.getFragmentManager().findFragmentByTag(EffectsFragment.class.getName()));
        assertEquals(2, activity.getFragmentManager().getBackStackEntryCount());
    }

    /** Rules: eyes can't cross each other, the mouth follows their tilt and can't rise above the lower eye. */
    @Test
    public void markersKeepTheirOrder() throws Exception {
        NewPhotoActivity activity = start();
        pick(activity);
        EyesAndMouthView marks = (EyesAndMouthView) activity.findViewById(R.id.eyes_and_mouth_view);
        View left = activity.findViewById(R.id.eye_left);
        View right = activity.findViewById(R.id.eye_right);
        View mouth = activity.findViewById(R.id.mouth);

        drag(marks, left, 200, 0);
        assertEquals(right.getX(), left.getX(), 0f);
        // The mouth turns by the angle of the eyes' line, and stays level with both eyes on one point.
        assertEquals(0f, mouth.getRotation(), 0f);
        drag(marks, right, 40, 40);
        assertEquals(Math.toDegrees(Math.atan2(right.getY() - left.getY(), right.getX() - left.getX())),
                mouth.getRotation(), 0.5);
        drag(marks, mouth, 0, -200);
        assertEquals(Math.max(left.getY(), right.getY()), mouth.getY(), 0f);
    }

    /** Rule: rotateBitmap turns the picture and recycles the original, unless it is the result. */
    @Test
    public void rotateBitmapTurnsAndRecycles() {
        Bitmap original = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Bitmap turned = CameraFragment.rotateBitmap(original, 90);
        assertEquals(100, turned.getWidth());
        assertEquals(200, turned.getHeight());
        assertTrue(original.isRecycled());

        // An immutable picture with no turn comes back as it is, still usable.
        Bitmap upright = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        assertFalse(CameraFragment.rotateBitmap(upright, 0).isRecycled());
    }

    private static NewPhotoActivity start() {
        NewPhotoActivity activity = Robolectric.buildActivity(NewPhotoActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The gallery picker answers with a JPEG file: top half red, bottom half blue. */
    private Bitmap pick(NewPhotoActivity activity) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        File file = new File(context.getCacheDir(), "picked.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(ByteImageToSquareBitmapConverterTest.jpeg(1024, 768));
        out.close();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        idle();
        return activity.getCurrentBitmap();
    }

    private static boolean isRed(int pixel) {
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    private static CameraCharacteristics camera(int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        return characteristics;
    }

    private static Camera.CameraInfo cameraInfo(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        return info;
    }

    private static Fragment current(Activity activity) {
        return activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** ButterKnife's clicks re-enable through a post, so the looper runs after each. */
    private static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    private static void drag(View parent, View marker, float dx, float dy) {
        float x = marker.getX() + marker.getWidth() / 2f, y = marker.getY() + marker.getHeight() / 2f;
        touch(parent, MotionEvent.ACTION_DOWN, x, y);
        touch(parent, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(parent, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
