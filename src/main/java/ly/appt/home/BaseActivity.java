package ly.appt.home;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

/**
 * Base of the app's screens: offers the ad network's more-apps page.
 */
public class BaseActivity extends Activity {

    public void showMoreApps() {
        Chartboost.showMoreApps("Default");
    }
}
