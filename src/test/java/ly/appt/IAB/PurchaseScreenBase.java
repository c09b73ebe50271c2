/*
 * Helpers shared by the purchase tests. openEffects opens the new-photo screen and then clears the
 * record of started activities. Other helpers answer an offer and wait, read text, badges and a
 * family's detail mode, and register packages with the shadow package manager. The @After resets
 * both store helpers, because their paid and owned state is static and would otherwise carry into
 * the next test.
 */
package ly.appt.IAB;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.BillingTestHelper;
import com.amazon.device.iap.AmazonStoreTestHelper;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import ly.appt.R;
import ly.appt.effectpicker.EffectView;
import ly.appt.newphoto.EffectsScreenBase;

import static org.robolectric.Shadows.shadowOf;

/** The effects screen of a new photo, with both stores put back to unpaid after each test. */
public abstract class PurchaseScreenBase extends EffectsScreenBase {
    /**
     * Positions in the main effects strip, passed to mainButton.
     */
    static final int SKETCH = 7, ZOMBIE = 11, ROBOT = 12;

    @After
    public void resetStores() {
        BillingTestHelper.reset();
        AmazonStoreTestHelper.setPaid(false);
    }

    void openEffects() throws Exception {
        openNewPhoto();
        // Drops intents started while opening, so getNextStartedActivity later sees only what an
        // offer started.
        shadowOf(activity).clearNextStartedActivities();
    }

    EffectView mainButton(int index) {
        return button(R.id.effects_scroll_view, index);
    }

    void answer(int buttonId) {
        click(buttonId);
        // Waits 50 ms after the click so the purchase result and the removal of the offer take
        // effect before assertions.
        idle(50);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Registers only a package name, which is all that lookups by name need.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Read through gl(); the tests expect -1 while the family is off and 0 or more once applied.
     */
    int detailMode(int family) {
        return gl().getDetailMode(family);
    }

    static boolean badgeShown(EffectView effectView) {
        return effectView.findViewById(R.id.effect_image_badge).getVisibility() == View.VISIBLE;
    }

    static SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }
}
