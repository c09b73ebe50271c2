/*
 * Describes a free age effect with constant values: the 60-years drawable, mode
 * EffectifyModel.OLD2 for both isMale values, and an empty title.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Old2 extends PurchasableEffect
{
	@Override
	public int getImageResource() {
		return R.drawable.effectify_age_60_years_off;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return EffectifyModel.OLD2;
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
