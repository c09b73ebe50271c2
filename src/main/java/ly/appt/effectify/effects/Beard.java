/*
 * Category button for the beard effects, whose mode is the BEARDIFY constant whatever the value of
 * isMale.
 */
package ly.appt.effectify.effects;

import com.zaldatix.glJni.Constants;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Beard extends PurchasableEffect {

	public Beard() {
	}

	@Override
	public int getImageResource() {
		return R.drawable.effectify_beardify_136x136_bttn_off;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return Constants.BEARDIFY;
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
