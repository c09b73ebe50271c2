/*
 * Describes the paid fat entry, built on EffectifyEffect: it reports itself as not free, costs
 * 0.99 under the effectifyfat SKU, is titled More Fat, and uses the EffectifyModel.FAT3AND4 mode.
 */
package ly.appt.effectify.effects;

import ly.appt.effectify.EffectifyEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Fat3And4 extends EffectifyEffect {
    @Override
    public int getImageResource() {
        return R.drawable.fatify_iap_400lb600lb_locked;
    }

    @Override
    public int getEffectMode(boolean isMale) {return EffectifyModel.FAT3AND4;}

    @Override
    public String getTitle() {
        return "More Fat";
    }

    @Override
    public boolean isFree() {
        return false;
    }

    /**
     * The price is a fixed literal and is not looked up anywhere else.
     */
    @Override
    public double getPrice() throws FreeEffectException {
        return 0.99;
    }

    @Override
    public String getSKU() {
        return "effectifyfat";
    }



}
