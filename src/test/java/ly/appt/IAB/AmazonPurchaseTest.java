package ly.appt.IAB;

import android.content.Intent;

import com.amazon.device.iap.AmazonStoreTestHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ly.appt.R;
import ly.appt.effectpicker.EffectView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Locked effects on an install from the Amazon store: its own preferences file and store. */
@RunWith(RobolectricTestRunner.class)
public class AmazonPurchaseTest extends PurchaseScreenBase {
    /**
     * Purchases from this store are recorded here under effectify<pack> keys, apart from the Play
     * file checked below.
     */
    private static final String AMAZON_PREFS = "ly.appt.effectifyamazon.iap";

    /**
     * Runs before each test and before openEffects, so the screen is built with this installer
     * already recorded.
     */
    @Before
    public void installedFromAmazon() {
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(
                RuntimeEnvironment.getApplication().getPackageName(), "com.amazon.venezia");
    }

    @Test
    public void lockedEffectsOpenTheSiblingAppsStorePageOrTheUnpaidAmazonPurchase() throws Exception {
        openEffects();
        tap(mainButton(ROBOT));
        assertEquals(activity.getString(R.string.title_robot), text(R.id.interstitial_title));
        // Yes on Robot's offer starts a view intent for the sibling app's page instead of a
        // purchase.
        answer(R.id.yesbutton);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("amzn://apps/android?p=ly.appt.robotify", store.getDataString());

        EffectView sketch = mainButton(SKETCH);
        tap(sketch);
        answer(R.id.yesbutton);
        assertNull(activity.findViewById(R.id.yesbutton));
        // Sketch's yes starts no activity; it goes through the in-app purchase instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs(AMAZON_PREFS).getBoolean("effectifysketch", false));
        assertTrue(badgeShown(sketch));
        // Family 8's mode stays at -1, so the refused purchase did not apply the effect.
        assertEquals(-1, detailMode(8));
    }

    @Test
    public void paidAmazonPurchaseIsOwnedThroughTheAmazonPreferences() throws Exception {
        openEffects();
        EffectView sketch = mainButton(SKETCH);
        AmazonStoreTestHelper.setPaid(true);
        tap(sketch);
        answer(R.id.yesbutton);
        assertTrue(prefs(AMAZON_PREFS).getBoolean("effectifysketch", false));
        // The Play preferences file is not written at all, not even with false.
        assertFalse(prefs("ly.appt.effectify").contains("effectifysketch"));
        assertFalse(badgeShown(sketch));

        tap(sketch);
        // Once owned, a second tap applies the effect directly and shows no offer.
        assertNull(activity.findViewById(R.id.yesbutton));
        assertTrue(detailMode(8) >= 0);
    }
}
