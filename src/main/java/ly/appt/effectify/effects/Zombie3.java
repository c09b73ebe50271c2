package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

/**
 * Free effect. The drawable number is one above the class suffix, so Zombie3 shows zombie_04; mode
 * 903 ignores isMale.
 */
public class Zombie3 extends PurchasableEffect {

    @Override
    public int getImageResource() {
        return R.drawable.effectify_zombie_04_off;
    }

    @Override
    public int getEffectMode(boolean isMale) {
        return EffectifyModel.ZOMBIE3;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean isFree() {
        return true;
    }

    @Override
    public double getPrice() throws FreeEffectException {
        return 0;
    }

    @Override
    public String getSKU() {
        return "";
    }

}
