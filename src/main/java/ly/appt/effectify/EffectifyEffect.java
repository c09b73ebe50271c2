/*
 * Abstract purchasable effect whose unlock flag is a shared-preferences boolean keyed by its own
 * SKU.
 */
package ly.appt.effectify;

import android.content.SharedPreferences;

import ly.appt.ALAppController;
import ly.appt.IAB.PurchasableEffect;

public abstract class EffectifyEffect extends PurchasableEffect {

	public EffectifyEffect() {
	}

	public boolean isUnlocked() {
		SharedPreferences app_preferences = ALAppController.getSharedPreference();
		return app_preferences.getBoolean(getSKU(), false);
	}

	/**
	 * commit stores the flag before returning; isUnlocked then reads the same SKU key, falling
	 * back to false when nothing was stored.
	 */
	public void setUnlocked(boolean unlock) {
		SharedPreferences app_preferences = ALAppController.getSharedPreference();
		SharedPreferences.Editor editor = app_preferences.edit();
		editor.putBoolean(getSKU(), unlock);
		editor.commit();
		
	}
	
	
}
