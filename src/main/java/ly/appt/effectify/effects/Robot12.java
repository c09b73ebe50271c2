/*
 * Describes a free robot effect with constant values: the droid drawable shared with ROBOT10 and
 * ROBOT11, mode EffectifyModel.ROBOT12, and no purchase data.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Robot12 extends PurchasableEffect
{
	@Override
	public int getImageResource() {
		return R.drawable.effectify_robot_droid_off;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return EffectifyModel.ROBOT12;
	}

	@Override
	public String getTitle() {
		// The title is the literal string "5", the same text Robot5 returns.
		return "5";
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
