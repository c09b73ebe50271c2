/*
 * Describes one free filter: the summer button drawable, the EffectifyModel.FILTER10 mode, an
 * empty title and SKU, and a zero price, each returned as a constant.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Filter10 extends PurchasableEffect{

    @Override
    public int getImageResource() {
        return R.drawable.effectify_filters_summer;
    }

    /**
     * isMale is not read, so both genders map to FILTER10.
     */
    @Override
    public int getEffectMode(boolean isMale) {return EffectifyModel.FILTER10;}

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
