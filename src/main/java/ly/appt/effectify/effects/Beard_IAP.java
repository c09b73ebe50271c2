/*
 * Describes the one paid beard entry: it reports itself as not free, costs 0.99, and is sold under
 * the effectifybeard SKU, with a Pro Beards title and the effectify_green_circle_plus drawable.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Beard_IAP extends PurchasableEffect {
    @Override
    public int getImageResource() {
        return R.drawable.effectify_green_circle_plus;
    }

    @Override
    public int getEffectMode(boolean isMale) {
        return EffectifyModel.BEARD_IAP;
    }

    @Override
    public String getTitle() {
        return "Pro Beards";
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
        return "effectifybeard";
    }
}
