/*
 * Static sound helper that hands the application context to the inherited playSound, guarded so a
 * zero resource ID plays nothing.
 */
package ly.appt.effectify;

import ly.appt.ZaldatixApplication;
import ly.appt.SoundEffects;

public class EffectifySoundEffects extends SoundEffects {
	
	public static void makeSound(final int soundID, boolean useSoundTimeOut) {
		int resID = 0;
		if (resID != 0) {
			playSound(ZaldatixApplication.context(), resID, soundID, useSoundTimeOut);
		}

	}

}
