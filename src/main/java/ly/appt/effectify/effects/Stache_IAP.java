/*
 * Describes a paid entry titled "Mo-staches": not free, priced 0.99 and sold under the SKU
 * "effectifystache", shown with its own icon and the STACHE_IAP mode.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Stache_IAP extends PurchasableEffect
{

	@Override
	public int getImageResource()
	{
		return R.drawable.effectify_green_circle_plus;
	}

	@Override
	public int getEffectMode(boolean isMale)
	{
		return EffectifyModel.STACHE_IAP;
	}

	@Override
	public String getTitle()
	{
		return "Mo-staches";
	}

	@Override
	public boolean isFree()
	{
		return false;
	}

	/**
	 * Returns the literal price and never throws despite the declaration.
	 */
	@Override
	public double getPrice() throws FreeEffectException
	{
		return 0.99;
	}

	@Override
	public String getSKU()
	{
		return "effectifystache";
	}

}
