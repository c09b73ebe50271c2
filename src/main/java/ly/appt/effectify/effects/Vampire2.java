/*
 * Constant answers for a free entry: the VAMPIRE2 mode, its own icon, an empty title, a price of
 * zero and no SKU.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Vampire2 extends PurchasableEffect
{

	@Override
	public int getImageResource()
	{
		return R.drawable.effectify_vampire_02_off;
	}

	/**
	 * One mode is returned for both values of isMale, since the flag is unused.
	 */
	@Override
	public int getEffectMode(boolean isMale)
	{
		return EffectifyModel.VAMPIRE2;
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
