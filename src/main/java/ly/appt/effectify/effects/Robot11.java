/*
 * Describes a free robot effect as fixed data: the droid drawable shared with ROBOT10 and ROBOT12,
 * mode EffectifyModel.ROBOT11, and no purchase data.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Robot11 extends PurchasableEffect
{
	@Override
	public int getImageResource() {
		return R.drawable.effectify_robot_droid_off;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return EffectifyModel.ROBOT11;
	}

	@Override
	public String getTitle() {
		// The title is the literal string "4", the same text Robot4 returns.
		return "4";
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
