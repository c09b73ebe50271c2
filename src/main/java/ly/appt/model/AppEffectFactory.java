package ly.appt.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ly.appt.R;
import ly.appt.ZaldatixApplication;

/**
 * Instantiates the main strip's effects from the class names listed in resources.
 */
public class AppEffectFactory {

    public static Effect[] getEffects() {
        String[] effectClasses = ZaldatixApplication.context().getResources().getStringArray(R.array.effectify_effects);

        List<Effect> effects = new ArrayList<Effect>(effectClasses.length);
        for (String effectClass : effectClasses) {
            try {
                effects.add((Effect) Class.forName(effectClass).getConstructor().newInstance());
            } catch (Exception ex) {
                Log.w("AppEffectFactory", "Implementation for Effect " + effectClass + " not found or is not correct", ex);
            }
        }
        return effects.toArray(new Effect[effects.size()]);
    }
}
