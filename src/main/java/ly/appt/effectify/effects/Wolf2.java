package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

/**
 * Free effect: isFree returns true, so the picker never shows a paid badge; getEffectMode ignores
 * isMale.
 */
public class Wolf2 extends PurchasableEffect {

    @Override
    public int getImageResource() {
        return R.drawable.effectify_wolf_02_off;
    }

    @Override
    public int getEffectMode(boolean isMale) {
        return EffectifyModel.WOLF2;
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
