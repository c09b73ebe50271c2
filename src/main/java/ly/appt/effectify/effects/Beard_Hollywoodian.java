/*
 * Describes one free beard effect to the purchasable-effect framework: its button drawable, the
 * EffectifyModel.BEARD_HOLLYWOODIAN mode, an empty title and SKU, and a zero price, all returned
 * as constants.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Beard_Hollywoodian extends PurchasableEffect {
    @Override
    public int getImageResource() {
        return R.drawable.effectify_beards_hollywoodian_off;
    }

    /**
     * The isMale argument is ignored, so both genders get the same mode.
     */
    @Override
    public int getEffectMode(boolean isMale) {return EffectifyModel.BEARD_HOLLYWOODIAN;}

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
