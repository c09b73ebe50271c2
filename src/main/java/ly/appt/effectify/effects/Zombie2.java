package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

/**
 * Free effect. The drawable number is one above the class suffix, so Zombie2 shows zombie_03; mode
 * 902 ignores isMale.
 */
public class Zombie2 extends PurchasableEffect {

    @Override
    public int getImageResource() {
        return R.drawable.effectify_zombie_03_off;
    }

    @Override
    public int getEffectMode(boolean isMale) {
        return EffectifyModel.ZOMBIE2;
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
