/*
 * Describes a free age effect as fixed data: the 40-years drawable, mode EffectifyModel.OLD1
 * regardless of isMale, and a blank title.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Old1 extends PurchasableEffect
{
	@Override
	public int getImageResource() {
		return R.drawable.effectify_age_40_years_off;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return EffectifyModel.OLD1;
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
		// The zero price and empty SKU match isFree() being true, so no purchase data is supplied.
		return 0;
	}

	@Override
	public String getSKU() {
		return "";
	}
}
