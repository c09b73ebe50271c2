/*
 * Fixed values for a free entry using the STACHE_WALRUS mode and its icon. The title and SKU are
 * empty strings and the price is zero.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Stache_Walrus extends PurchasableEffect
{

	@Override
	public int getImageResource()
	{
		return R.drawable.effectify_staches_walrus_off;
	}

	/**
	 * isMale is ignored, so the returned mode is fixed.
	 */
	@Override
	public int getEffectMode(boolean isMale)
	{
		return EffectifyModel.STACHE_WALRUS;
	}

	@Override
	public String getTitle()
	{
		return "";
	}

	@Override
	public boolean isFree()
	{
		return true;
	}

	@Override
	public double getPrice() throws FreeEffectException
	{
		return 0;
	}

	@Override
	public String getSKU()
	{
		return "";
	}

}
