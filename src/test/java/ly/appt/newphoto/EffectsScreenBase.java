package ly.appt.newphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Looper;
import android.widget.ImageView;

import com.zaldatix.glJni.GL2JNILib;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import ly.appt.R;
import ly.appt.blazar.EffectFile;
import ly.appt.datamanager.DataManager;
import ly.appt.effectpicker.EffectView;
import ly.appt.effectpicker.EffectsHorizontalScrollView;
import ly.appt.model.Effect;
import ly.appt.model.FaceVectors;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the effects screen as the app does and runs its frames: the renderer stand-in draws on
 * the main looper, the screen's waits run on real threads.
 */
public abstract class EffectsScreenBase {
    protected NewPhotoActivity activity;
    protected EffectsFragment fragment;

    @Before
    public void enableClicks() throws Exception {
        // ButterKnife lets the next click through only after a looper turn, by a static flag that
        // a test ending right after a click would leave off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A new photo handed on, over the camera and marking screens, as the eyes-and-mouth screen does; its first frame applies the default effect. */
    protected void openNewPhoto() throws Exception {
        openNewPhoto(null);
    }

    protected void openNewPhoto(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(NewPhotoActivity.class, intent).setup().get();
        activity.setCurrentBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        activity.setCurrentFaceVectors(new FaceVectors(new Point(20, 26), null, new Point(44, 26), null,
                new Point(32, 48)));
        activity.getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new EyesAndMouthFragment()).addToBackStack(null).commit();
        activity.getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new EffectsFragment(), EffectsFragment.class.getName())
                .addToBackStack(null).commit();
        opened();
        waitUntil(() -> new File(DataManager.getWorkingImagePath(), "FaceCoordinates.txt").exists());
    }

    /** A saved photo folder reopened from the list. */
    protected void openSaved(File dir) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPhotoActivity.class)
                .putExtra("load_image", dir.getPath());
        activity = Robolectric.buildActivity(NewPhotoActivity.class, intent).setup().get();
        // The camera beneath stays detached: no picker opens by itself.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        opened();
    }

    private void opened() {
        idle(100);
        fragment = (EffectsFragment) activity.getFragmentManager().findFragmentByTag(EffectsFragment.class.getName());
        shadowOf(activity).clearNextStartedActivities();
    }

    /** A photo folder as a save leaves it. */
    protected static File savedPhoto(Effect effect) throws IOException {
        DataManager.saveWorkingBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        new EffectFile(effect, true).writeFile(DataManager.getWorkingImagePath() + "/effect");
        write(new File(DataManager.getWorkingImagePath(), "FaceCoordinates.txt"), "20 38\n44 38\n32 16\n");
        DataManager.saveWorkingImage();
        return DataManager.getAllImageDirs()[0];
    }

    protected static void write(File file, String text) throws IOException {
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs frames until the condition holds, for at most about five seconds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected GL2JNILib gl() {
        return fragment.getModel().getEngine().getGl2jniLib();
    }

    protected EffectsHorizontalScrollView strip(int id) {
        return (EffectsHorizontalScrollView) activity.findViewById(id);
    }

    protected EffectView button(int stripId, int index) {
        return (EffectView) strip(stripId).getContainer().getChildAt(index);
    }

    protected static void tap(EffectView effectView) {
        effectView.findViewById(R.id.overlay).performClick();
        idle(50);
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle(50);
    }

    protected static int imageOf(EffectView effectView) {
        return shadowOf(((ImageView) effectView.findViewById(R.id.effect_image)).getDrawable()).getCreatedFromResId();
    }
}
