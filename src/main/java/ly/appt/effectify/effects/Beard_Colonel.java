/*
 * Free colonel beard style with zero price and empty SKU and title, shown with the colonel
 * off-state drawable and mapped to EffectifyModel.BEARD_COLONEL.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Beard_Colonel extends PurchasableEffect {
	/**
	 * DetailEffectFactory.newEffects builds effects through this public no-argument constructor.
	 */
	public Beard_Colonel() {
	}

	@Override
	public int getImageResource() {
		return R.drawable.effectify_beards_colonel_off;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return EffectifyModel.BEARD_COLONEL;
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
