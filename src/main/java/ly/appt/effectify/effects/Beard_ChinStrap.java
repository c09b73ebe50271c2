/*
 * Free chin-strap beard style with zero price and empty SKU and title, shown with its off-state
 * drawable and mapped to EffectifyModel.BEARD_CHINSTRAP.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Beard_ChinStrap extends PurchasableEffect {
	/**
	 * DetailEffectFactory.newEffects builds effects through this public no-argument constructor,
	 * found by class name.
	 */
	public Beard_ChinStrap() {
	}

	@Override
	public int getImageResource() {
		return R.drawable.effectify_beards_chin_strap_off;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return EffectifyModel.BEARD_CHINSTRAP;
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
