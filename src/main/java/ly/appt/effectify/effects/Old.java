/*
 * Describes a paid effect with mode Constants.OLDIFY from the glJni library, shown with the oldify
 * in-app purchase button drawable and an empty title.
 */
package ly.appt.effectify.effects;

import com.zaldatix.glJni.Constants;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Old extends PurchasableEffect {
	@Override
	public int getImageResource() {
		return R.drawable.effectify_oldify_136x136_bttn_iap;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return Constants.OLDIFY;
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public boolean isFree() {
		return false;
	}

	@Override
	public double getPrice() throws FreeEffectException {
		// Unlike the free effects, this one reports isFree() false, a fixed price of 0.99 and the
		// non-empty SKU effectifyold.
		return (double) 0.99;
	}

	@Override
	public String getSKU() {
		return "effectifyold";
	}
}
