/*
 * Describes a free entry whose mode comes from the glJni Constants.MOREAPPS value rather than
 * EffectifyModel, shown with the white circle button drawable and an empty title.
 */
package ly.appt.effectify.effects;

import com.zaldatix.glJni.Constants;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class MoreApps extends PurchasableEffect
{
	@Override
	public int getEffectMode(boolean isMale)
	{
		return Constants.MOREAPPS;
	}

	@Override
	public String getTitle()
	{
		return "";
	}

	@Override
	public int getImageResource()
	{
		return R.drawable.effectify_white_circle_136x136_bttn;
	}

	@Override
	public double getPrice() throws FreeEffectException
	{
		// Zero price and empty SKU pair with isFree() returning true further down.
		return 0;
	}

	@Override
	public boolean isFree()
	{
		return true;
	}

	@Override
	public String getSKU()
	{
		return "";
	}
}
