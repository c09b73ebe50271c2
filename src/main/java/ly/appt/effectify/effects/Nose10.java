/*
 * Describes a free nose effect with constant values: the bulbous nose drawable, mode
 * EffectifyModel.NOSE10 for both isMale values, and an empty title.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Nose10 extends PurchasableEffect {
	@Override
	public int getImageResource() {
		return R.drawable.effectify_noses_bulbous_off;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return EffectifyModel.NOSE10;
	}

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
		// A price of 0 and an empty SKU accompany isFree() returning true.
		return 0;
	}

	@Override
	public String getSKU() {
		return "";
	}
}
