/*
 * Describes a free filter effect as fixed data: a blank title, the valencia filter drawable, and
 * mode EffectifyModel.FILTER5 whatever isMale is.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Filter5 extends PurchasableEffect
{
	@Override
	public String getTitle()
	{
		return "";
	}

	@Override
	public int getImageResource()
	{
		return R.drawable.effectify_filters_valencia;
	}

	@Override
	public int getEffectMode(boolean isMale)
	{
		return EffectifyModel.FILTER5;
	}

	@Override
	public boolean isFree()
	{
		return true;
	}

	@Override
	public double getPrice() throws FreeEffectException
	{
		// A price of 0 and an empty SKU match isFree() returning true; no exception is thrown
		// here.
		return 0;
	}

	@Override
	public String getSKU()
	{	
		return "";
	}
}
