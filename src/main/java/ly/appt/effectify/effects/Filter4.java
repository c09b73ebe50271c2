/*
 * Describes a free filter effect with constant values: an empty title, the hudson filter drawable,
 * and mode EffectifyModel.FILTER4 for either isMale value.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Filter4 extends PurchasableEffect
{
	@Override
	public String getTitle()
	{
		return "";
	}

	@Override
	public int getImageResource()
	{
		return R.drawable.effectify_filters_hudson;
	}

	@Override
	public int getEffectMode(boolean isMale)
	{
		return EffectifyModel.FILTER4;
	}

	@Override
	public boolean isFree()
	{
		return true;
	}

	@Override
	public double getPrice() throws FreeEffectException
	{
		// The zero price and empty SKU go with isFree() being true, so no purchase is tied to it.
		return 0;
	}

	@Override
	public String getSKU()
	{	
		return "";
	}
}
