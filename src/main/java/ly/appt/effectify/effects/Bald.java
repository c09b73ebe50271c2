/*
 * Category button for the bald effects: a paid effect priced at 0.99 under SKU effectifybald,
 * shown with its in-app-purchase image.
 */
package ly.appt.effectify.effects;

import com.zaldatix.glJni.Constants;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

/**
 * 
 * Effect : Baldify
 *
 */
public class Bald extends PurchasableEffect {

	public Bald() {
	}

	@Override
	public int getImageResource() {
		return R.drawable.effectify_baldify_136x136_bttn_iap;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return Constants.BALDIFY;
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
		return .99d;
	}

	@Override
	public String getSKU() {
		return "effectifybald";
	}
	
}
