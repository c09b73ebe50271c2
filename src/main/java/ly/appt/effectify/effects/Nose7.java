/*
 * Describes a free nose effect with constant values: the warty nose drawable, mode
 * EffectifyModel.NOSE7 for either isMale value, and an empty title.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Nose7 extends PurchasableEffect
{
	@Override
	public int getImageResource() {
		return R.drawable.effectify_noses_warty_off;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return EffectifyModel.NOSE7;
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
		// A price of 0 and an empty SKU go with isFree() returning true; no exception is thrown.
		return 0;
	}

	@Override
	public String getSKU() {
		return "";
	}
}
