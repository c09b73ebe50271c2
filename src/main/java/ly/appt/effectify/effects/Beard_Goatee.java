/*
 * Free goatee beard style with zero price and empty SKU and title, shown with the goatee off-state
 * drawable and mapped to EffectifyModel.BEARD_GOATEE.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Beard_Goatee extends PurchasableEffect {
	/**
	 * DetailEffectFactory.newEffects builds effects through this public no-argument constructor.
	 */
	public Beard_Goatee() {
	}

	@Override
	public int getImageResource() {
		return R.drawable.effectify_beards_goatee_off;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return EffectifyModel.BEARD_GOATEE;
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
