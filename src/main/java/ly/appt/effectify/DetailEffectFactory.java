package ly.appt.effectify;

import android.content.SharedPreferences;
import android.util.Log;

import com.zaldatix.glJni.Constants;

import java.util.ArrayList;
import java.util.List;

import ly.appt.ALAppController;
import ly.appt.ZaldatixApplication;
import ly.appt.model.Effect;

/**
 *         Instantiates DetailEffects per classNames taken from resources
 */
public class DetailEffectFactory {
	/**
	 * Holds the array built by the most recent getEffects call; every call replaces it, whatever
	 * the category.
	 */
	private static Effect[] effects = null;

	/**
	 * Constructs new Effect instances for a given category
	 * 
	 * @param category
	 *            - effect category whose effects are listed
	 */
	public static Effect[] getEffects(int category) {
		// A category with no case below leaves this at 0, and getStringArray then throws
		// Resources.NotFoundException.
		int arrayID = 0;
		SharedPreferences app_preferences = ALAppController.getSharedPreference();

		// locked categories are unlocked by a stored purchase flag or an installed app
		switch (category) {
		case Constants.BALDIFY:
			arrayID = R.array.effectify_bald_effects;
			break;
		case Constants.OLDIFY:
			arrayID = R.array.effectify_old_effects;
			break;
		case Constants.VAMPIFY:
			arrayID = R.array.effectify_vampire_effects;
			break;
		case Constants.ZOMBIFY:
			arrayID = R.array.effectify_zombie_effects;
			break;
		case Constants.BROWIFY:
			arrayID = R.array.effectify_brow_effects;
			break;
		case Constants.STACHEIFY:
			// The stored purchase flag is checked first; isAppInstalled runs only when that flag
			// is false.
			arrayID = (app_preferences.getBoolean("effectifystache", false) || ALAppController.isAppInstalled(Constants.STACHEIFY))
			? R.array.effectify_stache_effects : R.array.effectify_stache_effects_locked;
			break;
		case Constants.BEARDIFY:
			arrayID = (app_preferences.getBoolean("effectifybeard", false) || ALAppController.isAppInstalled(Constants.BEARDIFY))
			? R.array.effectify_beard_effects : R.array.effectify_beard_effects_locked;
			break;
		case Constants.WOLFIFY:
			arrayID = R.array.effectify_wolf_effects;
			break;
		case Constants.FATIFY:
			arrayID = (app_preferences.getBoolean("effectifyfat", false) || ALAppController.isAppInstalled(Constants.FATIFY))
			? R.array.effectify_fat_effects : R.array.effectify_fat_effects_locked;
			break;
		case Constants.ROBOTIFY:
			arrayID = R.array.effectify_robot_effects;
			break;
		case Constants.NOSE:
			arrayID = R.array.effectify_nose_effects;
			break;
		case Constants.FILTER:
			arrayID = R.array.effectify_filter_effects;
			break;
		}

		// Each entry must be a fully qualified class name of an Effect with a public no-argument
		// constructor.
		String[] effectClasses = ZaldatixApplication.context().getResources().getStringArray(arrayID);

		DetailEffectFactory.effects = newEffects(effectClasses);
		return DetailEffectFactory.effects;
	}

	/**
	 * Constructs one Effect per class name, in order. A name that is not such a class is logged and
	 * left out. The main strip's effects are built through this too.
	 */
	public static Effect[] newEffects(String[] effectClasses) {
		// construct new Effect instances
		List<Effect> effects = new ArrayList<Effect>(10);
		for (String effectClass : effectClasses) {
			try {
				Class<?> clazz = Class.forName(effectClass);
				effects.add((Effect) clazz.getConstructor().newInstance());
			} catch (Exception ex) {
				Log.w("DetailEffectFactory", "Implementation for Effect " + effectClass + " not found or is not correct", ex);
			}
		}

		// Sized to the effects actually built, so the array has no null slots.
		return effects.toArray(new Effect[effects.size()]);
	}
}
