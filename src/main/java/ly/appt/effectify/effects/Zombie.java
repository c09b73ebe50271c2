/*
 * Paid zombify effect priced at 0.99. Because isFree returns false, EffectView shows a purchase
 * badge until IABSupport reports the effect bought, or, in the Amazon build, until the preference
 * keyed by SKU effectifyzombie is true. getEffectMode ignores isMale.
 */
package ly.appt.effectify.effects;

import com.zaldatix.glJni.Constants;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Zombie extends PurchasableEffect {

    @Override
    public int getImageResource() {
        return R.drawable.effectify_zombify_136x136_bttn_iap;
    }

    @Override
    public int getEffectMode(boolean isMale) {
        return Constants.ZOMBIFY;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean isFree() {
        return false;
    }

    @Override
    public double getPrice() throws FreeEffectException {
        return 0.99;
    }

    @Override
    public String getSKU() {
        return "effectifyzombie";
    }
}
