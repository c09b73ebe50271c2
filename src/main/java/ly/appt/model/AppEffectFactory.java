package ly.appt.model;

import ly.appt.R;
import ly.appt.ZaldatixApplication;
import ly.appt.effectify.DetailEffectFactory;

/**
 * Instantiates the main strip's effects from the class names listed in resources.
 */
public class AppEffectFactory {

    public static Effect[] getEffects() {
        String[] effectClasses = ZaldatixApplication.context().getResources().getStringArray(R.array.effectify_effects);
        return DetailEffectFactory.newEffects(effectClasses);
    }
}
