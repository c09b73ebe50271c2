/*
 * Describes one free beard effect: the zappa button drawable, the EffectifyModel.BEARD_ZAPPA mode,
 * an empty title and SKU, and a zero price, each returned as a fixed constant.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Beard_Zappa extends PurchasableEffect{
    @Override
    public int getImageResource() {
        return R.drawable.effectify_beards_zappa_off;
    }

    @Override
    public int getEffectMode(boolean isMale) {return EffectifyModel.BEARD_ZAPPA;}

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
