/*
 * Describes one free filter: the vignetted button drawable, the EffectifyModel.FILTER11 mode, an
 * empty title and SKU, and a zero price, each returned as a constant.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Filter11 extends PurchasableEffect{

    @Override
    public int getImageResource() {
        return R.drawable.effectify_filters_vignetted;
    }

    /**
     * isMale is not read, so both genders map to FILTER11.
     */
    @Override
    public int getEffectMode(boolean isMale) {return EffectifyModel.FILTER11;}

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
