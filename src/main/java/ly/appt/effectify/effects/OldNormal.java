/*
 * Describes a free age effect as fixed data: the 0-years drawable, mode EffectifyModel.OLDNORMAL
 * regardless of isMale, and a blank title.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class OldNormal extends PurchasableEffect
{
	@Override
	public int getImageResource() {
		return R.drawable.effectify_age_0_years_off;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return EffectifyModel.OLDNORMAL;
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
		// The zero price and empty SKU accompany isFree() being true, so nothing is sold here.
		return 0;
	}

	@Override
	public String getSKU() {
		return "";
	}
}
