/*
 * Describes a free robot effect with constant values: the shared robots drawable, mode
 * EffectifyModel.ROBOT0 for either isMale value, and no purchase data.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Robot0 extends PurchasableEffect {
	@Override
	public int getImageResource() {
		return R.drawable.effectify_robots_off;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return EffectifyModel.ROBOT0;
	}

	@Override
	public String getTitle() {
		// The title is the literal digit string "0", not a localized resource.
		return "0";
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
