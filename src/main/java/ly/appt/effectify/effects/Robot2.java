/*
 * Describes a free robot effect as fixed data: the shared robots drawable, mode
 * EffectifyModel.ROBOT2 for both isMale values, and no purchase data.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Robot2 extends PurchasableEffect
{
	@Override
	public int getImageResource() {
		return R.drawable.effectify_robots_off;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return EffectifyModel.ROBOT2;
	}

	@Override
	public String getTitle() {
		// The title is the literal digit string "2", not a localized resource.
		return "2";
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
