/*
 * Application subclass whose onCreate runs before any activity. It starts Crashlytics through
 * Fabric, stores the application context in a static field, activates Facebook app events and
 * initializes Tapstream once. ALAppController reads the stored context through context(), so its
 * lookups work only after onCreate has run.
 */
package ly.appt;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;

import io.fabric.sdk.android.Fabric;

public class ZaldatixApplication extends Application {

    private static final String TAG = ZaldatixApplication.class.getSimpleName();
    /**
     * Holds the application context, not an activity, so it can safely outlive any screen. It
     * stays null until onCreate assigns it.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        context = getApplicationContext();

        AppEventsLogger.activateApp(this);

        if (!ALAppController.didInitTapstream) {
            ALAppController.initTapstream(this);
        }
    }

    public static Context context(){
        return context;
    }

    /**
     * getInstallerPackageName returns null for an app with no recorded installer, such as a
     * sideloaded one, and that case counts as not Amazon. Any installer name starting with
     * "com.amazon" counts as Amazon.
     */
    public static boolean isAmazonApp() {
        Context context = ZaldatixApplication.context();
        String packageInstallerName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (packageInstallerName != null && packageInstallerName.startsWith("com.amazon")) {
            return true;
        }
        return false;
    }
}
