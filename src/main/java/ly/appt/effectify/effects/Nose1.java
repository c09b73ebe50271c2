/*
 * Describes the free nose option with mode EffectifyModel.NOSE1, the only nose effect here with a
 * localized title and no drawable.
 */
package ly.appt.effectify.effects;

import ly.appt.ZaldatixApplication;
import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Nose1 extends PurchasableEffect
{
	@Override
	public int getImageResource() {
		// Returns -1 in place of a drawable id, unlike the other nose effects, which each return
		// an R.drawable value.
		return -1;
	}

	@Override
	public int getEffectMode(boolean isMale) {
		return EffectifyModel.NOSE1;
	}

	@Override
	public String getTitle() {
		// The title is looked up on every call from the normal string resource through the
		// application context, so it follows the app's current resource configuration.
		return ZaldatixApplication.context().getResources().getString(R.string.normal);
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
