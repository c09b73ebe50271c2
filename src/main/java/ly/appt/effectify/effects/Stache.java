/*
 * Free effect entry whose mode comes from the glJni Constants. Its title and SKU are both empty
 * strings and its price is zero.
 */
package ly.appt.effectify.effects;

import com.zaldatix.glJni.Constants;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.effectify.R;
import ly.appt.model.FreeEffectException;

public class Stache extends PurchasableEffect
{

	@Override
	public int getImageResource()
	{
		return R.drawable.effectify_stacheify_136x136_bttn_off;
	}

	/**
	 * isMale plays no part here, so both values return the same mode.
	 */
	@Override
	public int getEffectMode(boolean isMale)
	{
		return Constants.STACHEIFY;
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

	@Override
	public String getTitle()
	{
		return "";
	}

}
