/*
 * Describes a free filter effect as fixed data: a blank title, the mayfair filter drawable, and
 * mode EffectifyModel.FILTER2 no matter what isMale is.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Filter2 extends PurchasableEffect
{
	@Override
	public String getTitle()
	{
		return "";
	}

	@Override
	public int getImageResource()
	{
		return R.drawable.effectify_filters_mayfair;
	}

	@Override
	public int getEffectMode(boolean isMale)
	{
		return EffectifyModel.FILTER2;
	}

	@Override
	public boolean isFree()
	{
		return true;
	}

	@Override
	public double getPrice() throws FreeEffectException
	{
		// The zero price and empty SKU match isFree() being true; FreeEffectException is declared
		// but not thrown here.
		return 0;
	}

	@Override
	public String getSKU()
	{	
		return "";
	}
}
