/*
 * Describes a free robot effect as fixed data: the shared robots drawable, mode
 * EffectifyModel.ROBOT1 regardless of isMale, and no purchase data.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Robot1 extends PurchasableEffect
{
	@Override
	public int getImageResource() {
		return R.drawable.effectify_robots_off;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return EffectifyModel.ROBOT1;
	}

	@Override
	public String getTitle() {
		// The title is the literal digit string "1" rather than a resource lookup.
		return "1";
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
