/*
 * Describes a paid effect: not free, priced 0.99 and sold under the SKU "effectifysketch". Its
 * mode comes from the glJni Constants rather than the app model.
 */
package ly.appt.effectify.effects;

import com.zaldatix.glJni.Constants;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Sketch extends PurchasableEffect
{

	@Override
	public int getImageResource()
	{
		return R.drawable.effectify_sketchify_136x136_bttn_iap;
	}

	@Override
	public int getEffectMode(boolean isMale)
	{
		return Constants.SKETCHIFY;
	}

	@Override
	public boolean isFree()
	{
		return false;
	}

	/**
	 * A literal value, so changing the price means editing this number.
	 */
	@Override
	public double getPrice() throws FreeEffectException
	{
		return 0.99;
	}

	@Override
	public String getSKU()
	{
		return "effectifysketch";
	}

	@Override
	public String getTitle()
	{
		return "";
	}
}
