/*
 * Describes the free, no-drawable filter entry with the EffectifyModel.FILTER0 mode; it is the
 * only filter whose title comes from a string resource rather than a literal.
 */
package ly.appt.effectify.effects;

import ly.appt.ZaldatixApplication;
import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Filter0 extends PurchasableEffect{
    /**
     * Returns -1 instead of an R.drawable id; the title carries the label.
     */
    @Override
    public int getImageResource() {
        return -1;
    }

    @Override
    public int getEffectMode(boolean isMale) {return EffectifyModel.FILTER0;}

    /**
     * The string resource is looked up again on every call rather than cached.
     */
    @Override
    public String getTitle() {
        // The title is read from resources through ZaldatixApplication.context(), which must be
        // available here.
        return ZaldatixApplication.context().getResources().getString(R.string.normal);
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
