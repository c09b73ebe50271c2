/*
 * Describes one free brow effect: the unibrow button drawable, the EffectifyModel.BROW0 mode, an
 * empty title and SKU, and a zero price, each returned as a constant.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Brow0 extends PurchasableEffect {

    @Override
    public int getImageResource() {
        return R.drawable.effectify_brows_unibrow_off;
    }

    /**
     * The isMale argument is not read, so both genders map to BROW0.
     */
    @Override
    public int getEffectMode(boolean isMale) {return EffectifyModel.BROW0;}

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
