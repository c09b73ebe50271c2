package ly.appt.IAB;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.BillingTestHelper;
import com.amazon.device.iap.AmazonStoreTestHelper;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ly.appt.R;
import ly.appt.datamanager.DataManager;
import ly.appt.effectpicker.EffectView;
import ly.appt.effectpicker.EffectsHorizontalScrollView;
import ly.appt.model.FaceVectors;
import ly.appt.newphoto.EffectsFragment;
import ly.appt.newphoto.NewPhotoActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The effects screen of a new photo, opened as the eyes-and-mouth screen hands it on. */
public abstract class PurchaseScreenBase {
    static final int SKETCH = 7, ZOMBIE = 11, ROBOT = 12;

    NewPhotoActivity activity;
    EffectsFragment fragment;

    @After
    public void resetStores() {
        BillingTestHelper.reset();
        AmazonStoreTestHelper.setPaid(false);
    }

    void openEffects() throws Exception {
        activity = Robolectric.buildActivity(NewPhotoActivity.class).setup().get();
        activity.setCurrentBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        activity.setCurrentFaceVectors(new FaceVectors(new Point(20, 26), null, new Point(44, 26), null,
                new Point(32, 48)));
        activity.getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new EffectsFragment(), EffectsFragment.class.getName())
                .addToBackStack(null).commit();
        idle(100);
        fragment = (EffectsFragment) activity.getFragmentManager().findFragmentByTag(EffectsFragment.class.getName());
        waitUntil(() -> new File(DataManager.getWorkingImagePath(), "FaceCoordinates.txt").exists());
        shadowOf(activity).clearNextStartedActivities();
    }

    EffectView mainButton(int index) {
        return (EffectView) ((EffectsHorizontalScrollView) activity.findViewById(R.id.effects_scroll_view))
                .getContainer().getChildAt(index);
    }

    static void tap(View view) {
        view.performClick();
        idle(50);
    }

    static void tap(EffectView effectView) {
        tap((View) effectView.findViewById(R.id.overlay));
    }

    void answer(int buttonId) {
        tap((View) activity.findViewById(buttonId));
        idle(50);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    int detailMode(int family) {
        return fragment.getModel().getEngine().getGl2jniLib().getDetailMode(family);
    }

    static int imageOf(EffectView effectView) {
        return shadowOf(((ImageView) effectView.findViewById(R.id.effect_image)).getDrawable()).getCreatedFromResId();
    }

    static boolean badgeShown(EffectView effectView) {
        return effectView.findViewById(R.id.effect_image_badge).getVisibility() == View.VISIBLE;
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs frames until the condition holds, for at most about five seconds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
