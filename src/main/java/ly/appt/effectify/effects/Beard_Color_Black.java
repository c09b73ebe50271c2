/*
 * Free black colour swatch for beards that reuses the hair-colour drawable and the
 * HAIR_COLOR_BLACK mode rather than any beard-specific value.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Beard_Color_Black extends PurchasableEffect {
	public Beard_Color_Black() {
	}

	@Override
	public int getImageResource() {
		return R.drawable.effectify_hair_color_black;

	}

	@Override
	public int getEffectMode(boolean isMale) {
		return EffectifyModel.HAIR_COLOR_BLACK;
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
