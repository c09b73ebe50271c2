/*
 * Describes one free fat level: the fat_20 button drawable, the EffectifyModel.FAT0 mode, an empty
 * title and SKU, and a zero price, each returned as a constant.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Fat0 extends PurchasableEffect{
    @Override
    public int getImageResource() {
        return R.drawable.effectify_fat_20_off;
    }

    /**
     * isMale is not read, so both genders map to FAT0.
     */
    @Override
    public int getEffectMode(boolean isMale) {return EffectifyModel.FAT0;}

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
