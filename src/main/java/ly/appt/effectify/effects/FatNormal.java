/*
 * Describes the free Normal fat entry with the EffectifyModel.FATNORMAL mode; it has no drawable
 * of its own and names itself by its title instead.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.model.FreeEffectException;

public class FatNormal extends PurchasableEffect {
    /**
     * Returns -1 instead of an R.drawable id.
     */
    @Override
    public int getImageResource() {
        return -1;
    }

    @Override
    public int getEffectMode(boolean isMale) {return EffectifyModel.FATNORMAL;}

    @Override
    public String getTitle() {
        return "Normal";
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
