/*
 * Describes a free nose effect whose mode is Constants.NOSE from the glJni library for either
 * isMale value, shown with the nose button drawable and an empty title.
 */
package ly.appt.effectify.effects;

import com.zaldatix.glJni.Constants;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Nose extends PurchasableEffect
{
	public int getImageResource() {
		return R.drawable.effectify_nose_136x136_bttn_off;
	}

	public int getEffectMode(boolean isMale) {
		return Constants.NOSE;
	}

	public String getTitle() {
		return "";
	}

	@Override
	public boolean isFree() {
		return true;
	}

	@Override
	public double getPrice() throws FreeEffectException {
		// A zero price and empty SKU go with isFree() being true.
		return 0;
	}

	@Override
	public String getSKU() {
		return "";
	}
}
