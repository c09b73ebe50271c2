// Stand-in for Facebook's app-events logger: activateApp only notes that the app was activated;
// no event leaves the device.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    static Application activatedApp;

    public static void activateApp(Application application) {
        activatedApp = application;
    }
}
