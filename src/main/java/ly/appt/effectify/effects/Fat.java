/*
 * Describes the free fat entry, whose mode comes from the glJni Constants.FATIFY value rather than
 * from EffectifyModel; its title and SKU are empty and its price is zero.
 */
package ly.appt.effectify.effects;

import com.zaldatix.glJni.Constants;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Fat extends PurchasableEffect {
    @Override
    public int getImageResource() {
        return R.drawable.effectify_fatify_136x136_bttn_off;
    }

    /**
     * isMale is ignored, so both values yield FATIFY.
     */
    @Override
    public int getEffectMode(boolean isMale) {return Constants.FATIFY;}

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
