/*
 * Describes a paid effect with mode Constants.ROBOTIFY from the glJni library, shown with the
 * robot in-app purchase button drawable and an empty title.
 */
package ly.appt.effectify.effects;

import com.zaldatix.glJni.Constants;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Robot extends PurchasableEffect
{
	public int getImageResource() {
		return R.drawable.effectify_robot_136x136_bttn_iap;
	}

	public int getEffectMode(boolean isMale) {
		return Constants.ROBOTIFY;
	}

	public String getTitle() {
		return "";
	}

	public boolean isFree() {
		return false;
	}

	public double getPrice() throws FreeEffectException {
		// Paired with isFree() false, this returns a fixed price of 0.99, and getSKU gives
		// effectifyrobot.
		return (double) 0.99;
	}

	@Override
	public String getSKU() {
		return "effectifyrobot";
	}
}
