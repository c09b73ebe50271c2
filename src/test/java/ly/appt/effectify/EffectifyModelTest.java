/*
 * Drives EffectifyModel through setEffect on an opened new-photo screen. Results are read from
 * each family's detail mode, from the detail strip's buttons and from a log of hair calls. The
 * nested shadow extends ShadowGL2JNILib, keeps its behaviour, and appends each
 * setEffectifyHairMode call as family/style/colour/on text to a static list that @Before empties.
 * @After clears the shared preferences, so a pack unlocked in one test is locked again in the
 * next. detail finds a strip entry by its effect mode, so tests name entries by mode rather than
 * position.
 */
package ly.appt.effectify;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zaldatix.glJni.GL2JNILib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import ly.appt.ALAppController;
import ly.appt.effectify.effects.Bald;
import ly.appt.effectify.effects.Beard;
import ly.appt.effectify.effects.Beard_IAP;
import ly.appt.effectify.effects.Beard_Musketeer;
import ly.appt.effectify.effects.Brow;
import ly.appt.effectify.effects.Fat;
import ly.appt.effectify.effects.Fat3And4;
import ly.appt.effectify.effects.Filter;
import ly.appt.effectify.effects.Nose;
import ly.appt.effectify.effects.Old;
import ly.appt.effectify.effects.Robot;
import ly.appt.effectify.effects.Sketch;
import ly.appt.effectify.effects.Stache;
import ly.appt.effectify.effects.Stache_IAP;
import ly.appt.effectify.effects.Stache_StacheGoatee;
import ly.appt.effectify.effects.Vampire;
import ly.appt.effectify.effects.Wolf;
import ly.appt.effectify.effects.Zombie;
import ly.appt.effectpicker.EffectView;
import ly.appt.model.Effect;
import ly.appt.newphoto.EffectsScreenBase;
import ly.appt.shadows.ShadowGL2JNILib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** EffectifyModel's rules, applied as a tap hands an effect to the model. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EffectifyModelTest.HairRecordingGL2JNILib.class)
public class EffectifyModelTest extends EffectsScreenBase {

    /** The renderer stand-in, also noting each hair call as family/style/colour/on. */
    @Implements(GL2JNILib.class)
    public static class HairRecordingGL2JNILib extends ShadowGL2JNILib {
        /**
         * Static, so the test reads it through the class without reaching a shadow instance.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        @Override
        protected void setEffectifyHairMode(int family, int style, int colour, boolean on) {
            calls.add(family + "/" + style + "/" + colour + "/" + on);
            super.setEffectifyHairMode(family, style, colour, on);
        }
    }

    @Before
    public void clearCalls() {
        HairRecordingGL2JNILib.calls.clear();
    }

    @After
    public void clearPurchaseFlags() {
        // commit() writes at once, before the next test starts.
        ALAppController.getSharedPreference().edit().clear().commit();
    }

    @Test
    public void eachFamilyOpensOnItsDefaultDetailWhichATapTogglesOffAndOn() throws Exception {
        openNewPhoto();
        // main effect, native family, default detail index, mode of the family's detail 0
        Object[][] families = {{new Fat(), 0, 2, 200}, {new Bald(), 1, 0, 300}, {new Old(), 2, 2, 500},
                {new Brow(), 4, 0, 1300}, {new Vampire(), 5, 0, 1000}, {new Wolf(), 10, 3, 800},
                {new Zombie(), 13, 0, 900}, {new Robot(), 15, 8, 1100}, {new Nose(), 100, 1, 1200}};
        // For each row, applying the main effect selects the default index. The shown detail has
        // mode base + index, for example Fat: 200 + 2 = 202. Tapping it turns the family off (-1),
        // and tapping it again restores the index.
        for (Object[] f : families) {
            int family = (Integer) f[1];
            int index = (Integer) f[2];
            String name = f[0].getClass().getSimpleName();
            apply((Effect) f[0]);
            assertEquals(name, index, gl().getDetailMode(family));
            // Nose, family 100, is left out of the toggle check here and covered by the lines
            // below.
            if (family != 100) {
                Effect shown = detail((Integer) f[3] + index);
                apply(shown);
                assertEquals(name, -1, gl().getDetailMode(family));
                apply(shown);
                assertEquals(name, index, gl().getDetailMode(family));
            }
        }

        // Normal entries turn their family off; normal nose is only ever sent off.
        apply(detail(1206));
        // Mode 1206 gives nose detail 6, the mode minus 1200.
        assertEquals(6, gl().getDetailMode(100));
        apply(detail(1201));
        apply(detail(1201));
        assertEquals(-1, gl().getDetailMode(100));
        apply(new Fat());
        // Mode 199 sits just below Fat's base of 200 and turns family 0 off.
        apply(detail(199));
        assertEquals(-1, gl().getDetailMode(0));
    }

    @Test
    public void filterDetailsCarryTheSelectionRing() throws Exception {
        openNewPhoto();
        apply(new Filter());
        // Filter opens with family 101 at -1 and a strip of 18 entries.
        assertEquals(-1, gl().getDetailMode(101));
        assertEquals(18, strip(R.id.detail_scroll_view).getContainer().getChildCount());

        // Mode 1403 selects detail 3 and moves the ring to index 3; mode 1400 turns the filter off
        // and puts the ring back on index 0.
        apply(detail(1403));
        assertEquals(3, gl().getDetailMode(101));
        assertEquals(android.view.View.VISIBLE, ring(3));
        assertEquals(android.view.View.GONE, ring(0));
        apply(detail(1400));
        assertEquals(-1, gl().getDetailMode(101));
        assertEquals(android.view.View.VISIBLE, ring(0));
        assertEquals(android.view.View.GONE, ring(3));
    }

    @Test
    public void stacheAndBeardExcludeEachOtherAndColoursReachTheEngineOnlyWhileTheirStripIsOpen() throws Exception {
        openNewPhoto();
        apply(new Stache());
        for (int i = 0; i < 4; i++) {
            // The first four strip entries are the colours, in order from HAIR_COLOR_BLACK.
            assertEquals(EffectifyModel.HAIR_COLOR_BLACK + i, button(R.id.detail_scroll_view, i).getEffect().getEffectMode(true));
        }
        // Family 3, style 3, colour 0, on.
        assertEquals("3/3/0/true", lastCall());

        apply(detail(EffectifyModel.HAIR_COLOR_BLONDE));
        assertEquals("3/3/1/true", lastCall());
        // The chosen colour shows its on image, while black falls back to its plain image.
        assertEquals(R.drawable.effectify_hair_color_blonde_on, imageOf(button(R.id.detail_scroll_view, 1)));
        assertEquals(R.drawable.effectify_hair_color_black, imageOf(button(R.id.detail_scroll_view, 0)));

        // With the strip closed a colour is only remembered, for the next style.
        Effect grey = detail(EffectifyModel.HAIR_COLOR_GREY);
        model().closeDetailView();
        // Counted before applying grey with the strip closed; the count must not grow.
        int count = HairRecordingGL2JNILib.calls.size();
        apply(grey);
        assertEquals(count, HairRecordingGL2JNILib.calls.size());
        apply(new Stache());
        apply(detail(EffectifyModel.STACHE_CHEVRON));
        // Chevron is sent as style 1 and carries the remembered grey, colour 3.
        assertEquals("3/1/3/true", lastCall());

        apply(new Beard());
        // Beard is family 6, starting at style 13 with colour 0. It turns the stache button (index
        // 3) off, and the beard button (index 5) shows on once its strip closes.
        assertEquals("6/13/0/true", lastCall());
        assertEquals(R.drawable.effectify_stacheify_136x136_bttn_off, imageOf(button(R.id.effects_scroll_view, 3)));
        model().closeDetailView();
        assertEquals(R.drawable.effectify_beardify_136x136_bttn_on, imageOf(button(R.id.effects_scroll_view, 5)));
        apply(new Stache());
        // Reapplying Stache starts again at style 3 with colour 0 and turns the beard button off.
        assertEquals("3/3/0/true", lastCall());
        assertEquals(R.drawable.effectify_beardify_136x136_bttn_off, imageOf(button(R.id.effects_scroll_view, 5)));
    }

    @Test
    public void sketchCyclesOffZeroThreeOffWithoutOpeningADetailStrip() throws Exception {
        openNewPhoto();
        // Three taps give modes 0, 3, then -1; the button image stays on for the first two and
        // turns off on the third.
        int[] modes = {0, 3, -1};
        int[] images = {R.drawable.effectify_sketchify_136x136_bttn_on, R.drawable.effectify_sketchify_136x136_bttn_on,
                R.drawable.effectify_sketchify_136x136_bttn_off};
        for (int i = 0; i < modes.length; i++) {
            apply(new Sketch());
            assertEquals(modes[i], gl().getDetailMode(8));
            assertEquals(images[i], imageOf(button(R.id.effects_scroll_view, 7)));
        }
    }

    @Test
    public void lockedStripsEndInTheirPackEntryUntilThePackIsOwnedOrItsAppInstalled() throws Exception {
        openNewPhoto();
        // Right after opening, the open strip has 5 entries and ends in Fat3And4.
        assertLastDetail(5, Fat3And4.class);
        apply(new Stache());
        // While locked, the stache and beard strips have 11 entries each and end in their pack
        // entry.
        assertLastDetail(11, Stache_IAP.class);
        apply(new Beard());
        assertLastDetail(11, Beard_IAP.class);

        // Stache is unlocked by its preference flag, beard by the installed ly.appt.beardify
        // package; the strips then grow to 17 and 18 entries.
        ALAppController.getSharedPreference().edit().putBoolean("effectifystache", true).commit();
        PackageInfo beardify = new PackageInfo();
        beardify.packageName = "ly.appt.beardify";
        beardify.applicationInfo = new ApplicationInfo();
        beardify.applicationInfo.packageName = beardify.packageName;
        shadowOf(activity.getPackageManager()).installPackage(beardify);
        apply(new Stache());
        assertLastDetail(17, Stache_StacheGoatee.class);
        apply(new Beard());
        assertLastDetail(18, Beard_Musketeer.class);
    }

    private EffectifyModel model() {
        return (EffectifyModel) fragment.getModel();
    }

    private void apply(Effect effect) {
        model().setEffect(effect);
        // Waits 50 ms after each setEffect so the strip and button updates land before assertions.
        idle(50);
    }

    /** The open detail strip's effect of this mode. */
    private Effect detail(int mode) {
        // Scans the open strip in order and returns the first entry whose mode matches; no match
        // fails with the mode in the message.
        for (int i = 0; i < strip(R.id.detail_scroll_view).getContainer().getChildCount(); i++) {
            Effect effect = button(R.id.detail_scroll_view, i).getEffect();
            if (effect.getEffectMode(true) == mode) {
                return effect;
            }
        }
        throw new AssertionError("no detail " + mode);
    }

    private int ring(int index) {
        return button(R.id.detail_scroll_view, index).findViewById(R.id.selectionView).getVisibility();
    }

    private static String lastCall() {
        List<String> calls = HairRecordingGL2JNILib.calls;
        // The latest recorded call; with none recorded, get throws IndexOutOfBoundsException.
        return calls.get(calls.size() - 1);
    }

    private void assertLastDetail(int count, Class<?> last) {
        assertEquals(count, strip(R.id.detail_scroll_view).getContainer().getChildCount());
        // The last child sits at count - 1, so the size assertion above must pass first.
        EffectView lastView = button(R.id.detail_scroll_view, count - 1);
        assertEquals(last, lastView.getEffect().getClass());
    }
}
