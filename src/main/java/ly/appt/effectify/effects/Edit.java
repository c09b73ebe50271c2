/*
 * Describes the free edit entry: its button drawable, the EffectifyModel.EDIT mode, an empty title
 * and SKU, and a zero price, each returned as a fixed constant.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.model.FreeEffectException;

public class Edit extends PurchasableEffect {

    @Override
    public int getImageResource() {
        return ly.appt.effectify.R.drawable.effectify_edit_face_136x136_bttn;
    }

    @Override
    public String getTitle() {
        return "";
    }

    /**
     * isMale is ignored, so both values yield EDIT.
     */
    @Override
    public int getEffectMode(boolean isMale) {return EffectifyModel.EDIT;}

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
