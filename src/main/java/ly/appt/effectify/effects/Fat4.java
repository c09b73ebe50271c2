/*
 * Describes the fat_600 level with the EffectifyModel.FAT4 mode; it extends EffectifyEffect rather
 * than PurchasableEffect, yet reports itself free, with empty title and SKU.
 */
package ly.appt.effectify.effects;

import ly.appt.effectify.EffectifyEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Fat4 extends EffectifyEffect{
    @Override
    public int getImageResource() {
        return R.drawable.effectify_fat_600_off;
    }

    /**
     * isMale is not read, so both genders map to FAT4.
     */
    @Override
    public int getEffectMode(boolean isMale) {return EffectifyModel.FAT4;}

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
