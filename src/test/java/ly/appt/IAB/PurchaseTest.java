/*
 * Exercises offers for locked effects, with the Play billing helper switching between a store that
 * takes payment and one that does not. Tapping a badged effect shows the interstitial. A paid yes
 * writes the pack's flag, hides the badge and applies the effect. An unpaid yes or a no changes
 * nothing. A sku already owned, or an installed sibling app, skips the offer. Detail strips end in
 * a pack entry that disappears once the pack is bought or its app is installed. The offer must
 * close through the back stack without breaking later offers or the home button.
 */
package ly.appt.IAB;

import android.widget.LinearLayout;

import com.android.vending.billing.BillingTestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ly.appt.R;
import ly.appt.effectify.DetailEffectFactory;
import ly.appt.effectify.effects.Beard_IAP;
import ly.appt.effectify.effects.Stache_IAP;
import ly.appt.effectpicker.EffectView;
import ly.appt.effectpicker.EffectsHorizontalScrollView;
import ly.appt.model.Effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Locked effects on a Play install: the pack's offer, the purchase through Play billing, ownership. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends PurchaseScreenBase {
    /**
     * Play purchases are recorded here under effectify<pack> keys.
     */
    private static final String PLAY_PREFS = "ly.appt.effectify";

    @Test
    public void lockedEffectOffersItsPackAndTheUnpaidStoreLeavesItLocked() throws Exception {
        openEffects();
        EffectView robot = mainButton(ROBOT);
        // Remembered to show that the refused purchase leaves the button's picture unchanged.
        int image = imageOf(robot);
        assertTrue(badgeShown(robot));

        tap(robot);
        assertEquals(activity.getString(R.string.title_robot), text(R.id.interstitial_title));
        assertEquals(activity.getString(R.string.desc_robot), text(R.id.interstitial_description));
        // Robot's pack offers five sample images, one view each.
        assertEquals(5, ((LinearLayout) activity.findViewById(R.id.interstitial_images)).getChildCount());
        // No buys nothing, even from a store that would take the money.
        BillingTestHelper.setPaid(true);
        // The store is set to paid before no, so a missing purchase proves no asks nothing; it is
        // unpaid again before yes.
        answer(R.id.nobutton);
        assertNull(activity.findViewById(R.id.yesbutton));
        assertFalse(prefs(PLAY_PREFS).getBoolean("effectifyrobot", false));
        BillingTestHelper.setPaid(false);

        tap(robot);
        answer(R.id.yesbutton);
        assertNull(activity.findViewById(R.id.yesbutton));
        assertTrue(badgeShown(robot));
        assertEquals(image, imageOf(robot));
        assertFalse(prefs(PLAY_PREFS).getBoolean("effectifyrobot", false));
        // Family 15 is Robot's; -1 means the effect was not applied.
        assertEquals(-1, detailMode(15));
    }

    @Test
    public void paidPurchaseUnlocksAndAppliesTheEffect() throws Exception {
        openEffects();
        EffectView robot = mainButton(ROBOT);
        BillingTestHelper.setPaid(true);
        tap(robot);
        answer(R.id.yesbutton);

        assertNull(activity.findViewById(R.id.yesbutton));
        assertTrue(prefs(PLAY_PREFS).getBoolean("effectifyrobot", false));
        assertFalse(badgeShown(robot));
        assertTrue(detailMode(15) >= 0);
    }

    @Test
    public void ownedEffectOrInstalledSiblingAppAppliesAtOnce() throws Exception {
        // Both set up before openEffects, because the screen decides on badges as it is built.
        BillingTestHelper.own("effectifyzombie");
        install("ly.appt.robotify");
        openEffects();
        assertFalse(badgeShown(mainButton(ZOMBIE)));
        assertFalse(badgeShown(mainButton(ROBOT)));

        tap(mainButton(ZOMBIE));
        assertNull(activity.findViewById(R.id.yesbutton));
        // Family 13 is Zombie's and 15 is Robot's; each now has a detail mode of 0 or more without
        // an offer.
        assertTrue(detailMode(13) >= 0);
        tap(mainButton(ROBOT));
        assertNull(activity.findViewById(R.id.yesbutton));
        assertTrue(detailMode(15) >= 0);
    }

    @Test
    public void lockedDetailStripsEndInTheirPackUntilBoughtOrTheAppIsInstalled() throws Exception {
        openEffects();
        // Main index 3 opens the stache detail strip; its last child is the pack entry.
        tap(mainButton(3));
        EffectsHorizontalScrollView details = (EffectsHorizontalScrollView) activity.findViewById(R.id.detail_scroll_view);
        LinearLayout strip = details.getContainer();
        EffectView pack = (EffectView) strip.getChildAt(strip.getChildCount() - 1);
        assertTrue(pack.getEffect() instanceof Stache_IAP);

        BillingTestHelper.setPaid(true);
        tap(pack);
        assertEquals(activity.getString(R.string.title_stache), text(R.id.interstitial_title));
        answer(R.id.yesbutton);
        assertTrue(prefs(PLAY_PREFS).getBoolean("effectifystache", false));
        // After purchase, the strip holds exactly the entries of the stache array; the following
        // loop checks that no pack entry is left.
        assertEquals(activity.getResources().getStringArray(R.array.effectify_stache_effects).length, strip.getChildCount());
        for (int i = 0; i < strip.getChildCount(); i++) {
            assertFalse(((EffectView) strip.getChildAt(i)).getEffect() instanceof Stache_IAP);
        }

        // Read straight from the factory for family 6; installing ly.appt.beardify alone drops
        // Beard_IAP from the end of the list.
        Effect[] beards = DetailEffectFactory.getEffects(6);
        assertTrue(beards[beards.length - 1] instanceof Beard_IAP);
        install("ly.appt.beardify");
        beards = DetailEffectFactory.getEffects(6);
        assertFalse(beards[beards.length - 1] instanceof Beard_IAP);
    }

    /** Android's back key first pops the fragment back stack (Robolectric's shadow only finishes). */
    @Test
    public void closingTheOfferKeepsBackNavigationAndLaterOffersWorking() throws Exception {
        openEffects();
        EffectView robot = mainButton(ROBOT);
        tap(robot);
        // Pops the offer as the back key would; the next tap must still show a fresh offer.
        activity.getFragmentManager().popBackStackImmediate();
        assertNull(activity.findViewById(R.id.yesbutton));
        tap(robot);
        assertNotNull(activity.findViewById(R.id.yesbutton));

        answer(R.id.nobutton);
        // With the offer gone, home leaves the screen, so the fragment is no longer added.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle(100);
        assertFalse(fragment.isAdded());
    }
}
