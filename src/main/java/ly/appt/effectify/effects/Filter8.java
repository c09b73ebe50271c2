/*
 * Describes a free filter effect with constant values: an empty title, the willows filter
 * drawable, and mode EffectifyModel.FILTER8 for either isMale value.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Filter8 extends PurchasableEffect
{
	@Override
	public String getTitle()
	{
		return "";
	}

	@Override
	public int getImageResource()
	{
		return R.drawable.effectify_filters_willows;
	}

	@Override
	public int getEffectMode(boolean isMale)
	{
		return EffectifyModel.FILTER8;
	}

	@Override
	public boolean isFree()
	{
		return true;
	}

	@Override
	public double getPrice() throws FreeEffectException
	{
		// The zero price and empty SKU match isFree() returning true; FreeEffectException is
		// declared but never thrown.
		return 0;
	}

	@Override
	public String getSKU()
	{	
		return "";
	}
}
