/*
 * Free bald style option with zero price and empty SKU and title; its button shows the birthmark
 * off-state drawable.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Bald7 extends PurchasableEffect {

	/**
	 * A public no-argument constructor is required, because DetailEffectFactory.newEffects creates
	 * effects through getConstructor().newInstance() from a class name.
	 */
	public Bald7() {}

	@Override
	public int getImageResource() {
		return R.drawable.effectify_bald_birthmark_off;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		// BaldN returns 299 + N: Bald7 gives 306. The isMale flag is ignored.
		return EffectifyModel.BALD7;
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
