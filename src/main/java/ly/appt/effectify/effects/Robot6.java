/*
 * Supplies fixed values for one free effect entry: its icon, an effect mode from the app model,
 * the title "6", a zero price and an empty SKU.
 */
package ly.appt.effectify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.EffectifyModel;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Robot6 extends PurchasableEffect
{

	@Override
	public int getImageResource()
	{
		return R.drawable.effectify_robots_off;
	}

	/**
	 * The isMale flag is not read, so both cases yield the same mode.
	 */
	@Override
	public int getEffectMode(boolean isMale)
	{
		return EffectifyModel.ROBOT6;
	}

	@Override
	public String getTitle()
	{
		return "6";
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
