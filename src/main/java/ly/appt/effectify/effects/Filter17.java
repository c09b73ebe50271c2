/*
 * Describes a free filter effect with constant values: an empty title, the lighten filter drawable
 * as its image, and EffectifyModel.FILTER17 as its mode for either isMale value.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Filter17 extends PurchasableEffect
{
	@Override
	public String getTitle()
	{
		return "";
	}

	@Override
	public int getImageResource()
	{
		return R.drawable.effectify_filters_lighten;
	}

	@Override
	public int getEffectMode(boolean isMale)
	{
		return EffectifyModel.FILTER17;
	}

	@Override
	public boolean isFree()
	{
		return true;
	}

	@Override
	public double getPrice() throws FreeEffectException
	{
		// A price of 0 and an empty SKU go with isFree() returning true, so no purchase data is
		// supplied.
		return 0;
	}

	@Override
	public String getSKU()
	{	
		return "";
	}
}
