package ly.appt.shadows;

import com.zaldatix.glJni.GL2JNILib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native renderer libgl2jni on the test class path: the library is not loaded,
 * and the natives whose values the Java side reads back keep that state per instance (every
 * other native does nothing and returns its default).
 */
@Implements(GL2JNILib.class)
public class ShadowGL2JNILib {
    private static final double LUNAR_MONTH = 29.530588853;
    private static final long NEW_MOON = Instant.parse("2000-01-06T18:14:00Z").toEpochMilli();

    private final Map<Integer, Integer> detailModes = new HashMap<>();
    private boolean editing;
    private boolean edited;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void setEffectifyMode(int effect_mode, int i, boolean increase) {
        setDetailMode(effect_mode, i, increase);
    }

    @Implementation
    protected void setEffectifyHairMode(int effect_mode, int hair_mode, int out_mode, boolean full_mode) {
        setDetailMode(effect_mode, hair_mode, full_mode);
    }

    private void setDetailMode(int family, int index, boolean on) {
        if (on && index >= 0) {
            detailModes.put(family, index);
        } else {
            detailModes.remove(family);
        }
    }

    @Implementation
    protected void resetEffects() {
        detailModes.clear();
    }

    /** The family's detail index, or -1 while it is off. */
    @Implementation
    protected int getDetailMode(int idx) {
        Integer mode = detailModes.get(idx);
        return mode == null ? -1 : mode;
    }

    @Implementation
    protected void enterToEditMode() {
        setEditMode(1);
    }

    @Implementation
    protected void applyEditResult() {
        setEditMode(0);
    }

    @Implementation
    protected void cancelEditResult() {
        setEditMode(0);
    }

    @Implementation
    protected void setEditMode(int active) {
        editing = active != 0;
        edited = false;
    }

    @Implementation
    protected boolean isEditing() {
        return editing;
    }

    @Implementation
    protected void handleActionMove(float touch_posx, float touch_posy) {
        edited |= editing;
    }

    @Implementation
    protected boolean didEditEnough() {
        return edited;
    }

    @Implementation
    protected int faceInitialize(String fdPath, String f1Path, String f2Path, String f3Path, String f4Path,
                                 String f5Path, String f6Path, String f7Path, String f8Path, String f9Path,
                                 String f10Path, String f11Path) {
        return 1;
    }

    @Implementation
    protected int faceInitializeRaw(String fdPath, String f1Path, String f2Path, String f3Path, String f4Path,
                                    String f5Path, String f6Path, String f7Path, String f8Path, String f9Path,
                                    String f10Path, String f11Path, int[] maskTex, int maskW, int maskH) {
        return 1;
    }

    /**
     * Whole days from today to the day of the next full moon (0 when it falls on today), by the
     * mean lunar month counted from a known new moon; the full moon is at half the month.
     */
    @Implementation
    protected int daysUntilFullMoon() {
        long noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        double age = ((noon - NEW_MOON) / 86400000.0 % LUNAR_MONTH + LUNAR_MONTH) % LUNAR_MONTH;
        double days = (LUNAR_MONTH * 1.5 - age) % LUNAR_MONTH;
        return days >= LUNAR_MONTH - 0.5 ? 0 : (int) Math.round(days);
    }

    @Implementation
    protected boolean isFullMoon() {
        return daysUntilFullMoon() == 0;
    }
}
