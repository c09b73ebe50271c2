package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

/**
 * Free effect. The drawable number is one above the class suffix, so Zombie5 shows zombie_06; mode
 * 905 ignores isMale.
 */
public class Zombie5 extends PurchasableEffect {

    @Override
    public int getImageResource() {
        return R.drawable.effectify_zombie_06_off;
    }

    @Override
    public int getEffectMode(boolean isMale) {
        return EffectifyModel.ZOMBIE5;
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
