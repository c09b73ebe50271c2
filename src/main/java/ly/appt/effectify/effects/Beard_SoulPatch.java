/*
 * Describes one free beard effect: the soul-patch button drawable, the
 * EffectifyModel.BEARD_SOULPATCH mode, an empty title and SKU, and a zero price, each returned as
 * a constant.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Beard_SoulPatch extends PurchasableEffect {
    @Override
    public int getImageResource() {
        return R.drawable.effectify_beards_soul_patch_off;
    }

    @Override
    public int getEffectMode(boolean isMale) {return EffectifyModel.BEARD_SOULPATCH;}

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
