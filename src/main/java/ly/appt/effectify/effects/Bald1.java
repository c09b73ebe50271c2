/*
 * Free bald style with zero price, empty SKU and title, the bald off-state drawable as its button
 * image, and EffectifyModel.BALD1 as its mode for either value of isMale.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Bald1 extends PurchasableEffect {

	public Bald1() {}

	@Override
	public int getImageResource() {
		return R.drawable.effectify_bald_bald_off;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return EffectifyModel.BALD1;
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
		return 0;
	}

	@Override
	public String getSKU() {
		return "";
	}

}
