/*
 * Ties this build to one of several sibling apps by comparing its package name against fixed
 * names. It converts between package names, Constants mode codes and display names. It also
 * supplies per-app product id lists and license strings, checks whether sibling packages are
 * installed, and picks a preferences file by installer. Camera choices come from device-name
 * prefix lists, and a few public static flags are shared process-wide. getLicenseCode depends on
 * getGenMode, and getSharedPreference depends on ZaldatixApplication.isAmazonApp.
 */
package ly.appt;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.zaldatix.glJni.Constants;
import com.jaredrummler.android.device.DeviceName;
import com.tapstream.sdk.Config;
import com.tapstream.sdk.Tapstream;

/**
 * Maps between this build's package name, Constants mode codes and per-app settings. Most lookups
 * read ZaldatixApplication.context(), which is null until ZaldatixApplication.onCreate has run.
 */
public class ALAppController {
    public enum ALZaldatixApp {
        ALZaldatixAppWolfify,
        ALZaldatixAppZombify,
        ALZaldatixAppOldify,
        ALZaldatixAppFatify,
        ALZaldatixAppBaldify,
        ALZaldatixAppEffectify,
        ALZaldatixAppBeardify,
        ALZaldatixAppStacheify,
        ALZaldatixAppRobotify,
        ALZaldatixAppVampify
    }

    /**
     * Matching uses String.equals, so it is exact and case-sensitive; a package with any suffix
     * matches none of these names. For example, "ly.appt.effectify.debug" makes getGenMode return
     * -1 and getAppName return "". With BuildConfig's APPLICATION_ID "ly.appt.effectify",
     * getGenMode returns EFFECTIFY, which is 12.
     */
    public static final String OLDIFY_PACKAGE_NAME = "ly.appt.oldify";
    public static final String FATIFY_PACKAGE_NAME = "ly.appt.fatify";
    public static final String BALDIFY_PACKAGE_NAME = "ly.appt.baldify";
    public static final String EFFECTIFY_PACKAGE_NAME = "ly.appt.effectify";
    public static final String ZOMBIFY_PACKAGE_NAME = "ly.appt.zombify";
    public static final String WOLFIFY_PACKAGE_NAME = "ly.appt.wolfify";
    public static final String BEARDIFY_PACKAGE_NAME = "ly.appt.beardify";
    public static final String STACHEIFY_PACKAGE_NAME = "ly.appt.stacheify";
    public static final String ROBOTIFY_PACKAGE_NAME = "ly.appt.robotify";
    public static final String VAMPIFY_PACKAGE_NAME = "ly.appt.vampify";

    /**
     * These public static flags live for the whole process and can be written from anywhere. In
     * the code shown, only didInitTapstream is read or written here.
     */
    public static boolean shouldShowFaceDetectionAlert = false;
    public static boolean isFinishing = false;

    /**
     * Set only after Tapstream.create returns. If create throws, the flag stays false and a later
     * initTapstream call tries again.
     */
    public static boolean didInitTapstream = false;
    public static boolean shouldLaunchPhotoGallery = false;
    public static boolean isImageCaptured = true;

    /**
     * The first matching package wins. An unknown package gives an empty string rather than null,
     * so the result can be concatenated or shown without a null check.
     */
    public static String getAppName() {
        String zaldatix_app = ZaldatixApplication.context().getPackageName();
        if (zaldatix_app.equals(ALAppController.WOLFIFY_PACKAGE_NAME)) {
            return "Wolfify";
        } else if (zaldatix_app.equals(ALAppController.ZOMBIFY_PACKAGE_NAME)) {
            return "Zombify";
        } else if (zaldatix_app.equals(ALAppController.OLDIFY_PACKAGE_NAME)) {
            return "Oldify";
        } else if (zaldatix_app.equals(ALAppController.FATIFY_PACKAGE_NAME)) {
            return "Fatify";
        } else if (zaldatix_app.equals(ALAppController.BALDIFY_PACKAGE_NAME)) {
            return "Baldify";
        } else if (zaldatix_app.equals(ALAppController.EFFECTIFY_PACKAGE_NAME)) {
            return "Effectify";
        } else if (zaldatix_app.equals(ALAppController.BEARDIFY_PACKAGE_NAME)) {
            return "Beardify";
        } else if (zaldatix_app.equals(ALAppController.STACHEIFY_PACKAGE_NAME)) {
            return "Stacheify";
        } else if (zaldatix_app.equals(ALAppController.ROBOTIFY_PACKAGE_NAME)) {
            return "Robotify";
        } else if (zaldatix_app.equals(ALAppController.VAMPIFY_PACKAGE_NAME)){
            return "Vampify";
        } else {
            return "";
        }
    }

    /**
     * Maps a mode code back to a package name, the reverse of getGenMode for its ten codes. Codes
     * that share a value follow the same case; LENSICAL (12) gives the effectify package. Codes
     * with no case, such as TALKIFY (11), return "".
     */
    public static String getPackageName(int gen_mode) {
        switch (gen_mode) {
            case Constants.WOLFIFY: {
                return ALAppController.WOLFIFY_PACKAGE_NAME;
            }
            case Constants.ZOMBIFY: {
                return ALAppController.ZOMBIFY_PACKAGE_NAME;
            }
            case Constants.OLDIFY:{
                return ALAppController.OLDIFY_PACKAGE_NAME;
            }
            case Constants.FATIFY:{
                return ALAppController.FATIFY_PACKAGE_NAME;
            }
            case Constants.BALDIFY:{
                return ALAppController.BALDIFY_PACKAGE_NAME;
            }
            case Constants.EFFECTIFY: {
                return ALAppController.EFFECTIFY_PACKAGE_NAME;
            }
            case Constants.STACHEIFY: {
                return ALAppController.STACHEIFY_PACKAGE_NAME;
            }
            case Constants.BEARDIFY: {
                return ALAppController.BEARDIFY_PACKAGE_NAME;
            }
            case Constants.ROBOTIFY: {
                return ALAppController.ROBOTIFY_PACKAGE_NAME;
            }
            case Constants.VAMPIFY: {
                return ALAppController.VAMPIFY_PACKAGE_NAME;
            }
            default:
                return "";
        }
    }
    /**
     * -1 matches no Constants code, so switches on this result fall to their default branch. For
     * example, getLicenseCode then returns null.
     */
    public static int getGenMode() {
        String zaldatix_app = ZaldatixApplication.context().getPackageName();
        if (zaldatix_app.equals(ALAppController.WOLFIFY_PACKAGE_NAME)) {
            return Constants.WOLFIFY;
        } else if (zaldatix_app.equals(ALAppController.ZOMBIFY_PACKAGE_NAME)) {
            return Constants.ZOMBIFY;
        } else if (zaldatix_app.equals(ALAppController.OLDIFY_PACKAGE_NAME)) {
            return Constants.OLDIFY;
        } else if (zaldatix_app.equals(ALAppController.FATIFY_PACKAGE_NAME)) {
            return Constants.FATIFY;
        } else if (zaldatix_app.equals(ALAppController.BALDIFY_PACKAGE_NAME)) {
            return Constants.BALDIFY;
        } else if (zaldatix_app.equals(ALAppController.EFFECTIFY_PACKAGE_NAME)) {
            return Constants.EFFECTIFY;
        } else if (zaldatix_app.equals(ALAppController.BEARDIFY_PACKAGE_NAME)) {
            return Constants.BEARDIFY;
        } else if (zaldatix_app.equals(ALAppController.STACHEIFY_PACKAGE_NAME)) {
            return Constants.STACHEIFY;
        } else if (zaldatix_app.equals(ALAppController.ROBOTIFY_PACKAGE_NAME)) {
            return Constants.ROBOTIFY;
        } else if (zaldatix_app.equals(ALAppController.VAMPIFY_PACKAGE_NAME)) {
            return Constants.VAMPIFY;
        } else {
            return -1;
        }
    }

    /**
     * Builds a new array on every call, so a caller may change it without affecting later calls.
     * Only the wolfify, zombify, oldify, fatify and effectify packages get an array; every other
     * package, including baldify, returns null. Callers must check for null.
     */
    public static String[] getProductArray(){
        String package_name = ZaldatixApplication.context().getPackageName();
        if (package_name.equals(ALAppController.WOLFIFY_PACKAGE_NAME)) {
            return new String[]{"potion_bottle","potion_jug","potion_barrel"};
        } else if (package_name.equals(ALAppController.ZOMBIFY_PACKAGE_NAME)) {
            return new String[]{"bites1","bites2","bites3","infection1","infection2","infection3","zombifypistol","zombifyshotgun","zombifymachinegun","zombifyelectrocution",
                    "zombifyflame","zombifypiranha"};
        } else if (package_name.equals(ALAppController.OLDIFY_PACKAGE_NAME)) {
            return new String[]{"ultraold","oldsweat", "ripvanwinkle", "oldify2snow"};
        } else if (package_name.equals(ALAppController.FATIFY_PACKAGE_NAME)) {
            return new String[]{"ultrafat","fatsweat", "fatexplosion", "fatifysnow"};
        } else if (package_name.equals(ALAppController.EFFECTIFY_PACKAGE_NAME)){
            return new String[]{"effectifyfat","effectifystache","effectifybeard", "effectifyold", "effectifybald", "effectifysketch",
                    "effectifyvampire", "effectifywerewolf", "effectifyzombie", "effectifyrobot"};
        } else {
            return null;
        }
    }

    /**
     * Reads getGenMode and so needs the application context. Only five modes return a string.
     * BALDIFY, BEARDIFY, STACHEIFY, ROBOTIFY, VAMPIFY and -1 return null.
     */
    public static String getLicenseCode() {
        switch (ALAppController.getGenMode()) {
            case Constants.WOLFIFY:
                return "YOUR_WOLFIFY_LICENSE_KEY";
            case Constants.ZOMBIFY:
                return "YOUR_ZOMBIFY_LICENSE_KEY";
            case Constants.OLDIFY:
                return "YOUR_OLDIFY_LICENSE_KEY";
            case Constants.FATIFY:
                return "YOUR_FATIFY_LICENSE_KEY";
            case Constants.EFFECTIFY:
                return "YOUR_EFFECTIFY_LICENSE_KEY";
            default:
                return null;
        }
    }

    /**
     * Checks any of the ten sibling packages, not only this app. A known code with a null context
     * fails inside isPackageInstalled, while an unknown code returns false without touching the
     * context. On Android 11 and later, package visibility rules can make the lookup fail for a
     * package the app cannot see, and that failure is reported as not installed.
     */
    public static boolean isAppInstalled(int gen_mode) {
        Context context = ZaldatixApplication.context();
        switch (gen_mode) {
            case Constants.ZOMBIFY:
                return isPackageInstalled(ALAppController.ZOMBIFY_PACKAGE_NAME, context);
            case Constants.WOLFIFY:
                return isPackageInstalled(ALAppController.WOLFIFY_PACKAGE_NAME, context);
            case Constants.FATIFY:
                return isPackageInstalled(ALAppController.FATIFY_PACKAGE_NAME, context);
            case Constants.BALDIFY:
                return isPackageInstalled(ALAppController.BALDIFY_PACKAGE_NAME, context);
            case Constants.OLDIFY:
                return isPackageInstalled(ALAppController.OLDIFY_PACKAGE_NAME, context);
            case Constants.EFFECTIFY:
                return isPackageInstalled(ALAppController.EFFECTIFY_PACKAGE_NAME, context);
            case Constants.VAMPIFY:
                return isPackageInstalled(ALAppController.VAMPIFY_PACKAGE_NAME, context);
            case Constants.BEARDIFY:
                return isPackageInstalled(ALAppController.BEARDIFY_PACKAGE_NAME, context);
            case Constants.STACHEIFY:
                return isPackageInstalled(ALAppController.STACHEIFY_PACKAGE_NAME, context);
            case Constants.ROBOTIFY:
                return isPackageInstalled(ALAppController.ROBOTIFY_PACKAGE_NAME, context);
            default:
                return false;
        }
    }

    /**
     * Only whether getPackageInfo throws matters; the returned PackageInfo, including the activity
     * list GET_ACTIVITIES asks for, is discarded. NameNotFoundException maps to false, and any
     * other exception propagates to the caller.
     */
    private static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean saveBitmapToFile(Bitmap bmp) {
        return false;
    }

    /**
     * Concatenates with no separator, so the package ly.appt.effectify gives the name
     * "ly.appt.effectifyamazon.iap".
     */
    public static String getAmazonSharedPreferenceName() {
        return ZaldatixApplication.context().getPackageName() + "amazon.iap";
    }

    /**
     * The preferences file depends on the installer. Values saved under an Amazon install are not
     * visible under another installer, and the reverse.
     */
    public static SharedPreferences getSharedPreference() {
        // isAmazonApp asks the package manager on every call, so the file is chosen afresh each
        // time. A non-Amazon install uses the bare package name as the file name.
        Context context = ZaldatixApplication.context();
        if (ZaldatixApplication.isAmazonApp()) {
            return context.getSharedPreferences(ALAppController.getAmazonSharedPreferenceName(), Context.MODE_PRIVATE);
        } else {
            return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
    }

    /**
     * Lets Tapstream.create run at most once per process through didInitTapstream, even though
     * ZaldatixApplication also checks the flag before calling.
     */
    public static void initTapstream(Application application) {
        if (!didInitTapstream) {
            Config config = new Config("YOUR_TAPSTREAM_ACCOUNT", "YOUR_TAPSTREAM_SDK_SECRET");
            Tapstream.create(application, config);
            didInitTapstream = true;
        }
    }

    /**
     * DeviceName.getDeviceName returns a device name string, and any listed prefix makes this
     * true. Matching is case-sensitive, so a name like "HTC One M8" matches the "HTC One" entry,
     * but "htc one" would not.
     */
    public static boolean shouldLaunchDeviceCamera() {
        String deviceName = DeviceName.getDeviceName();
        if (deviceName.startsWith("ryu") ||
                deviceName.startsWith("LG G3") ||
                deviceName.startsWith("SC-03G") ||
                deviceName.startsWith("SM-T70") ||
                deviceName.startsWith("Xperia Z2") ||
                deviceName.startsWith("GRA_") ||
                deviceName.startsWith("GRA-") ||
                deviceName.startsWith("R7") ||
                deviceName.startsWith("HTC One") ||
                deviceName.startsWith("Galaxy S4 Mini") ||
                deviceName.startsWith("Galaxy S7 Edge") ||
                deviceName.startsWith("B1-770")) {
            return true;
        }
        return false;
    }

    /**
     * Same prefix test as shouldLaunchDeviceCamera, but against a different list. Both "Hip" and
     * "HIP" appear because startsWith is case-sensitive.
     */
    public static boolean shouldNotUseCamera2() {
        String deviceName = DeviceName.getDeviceName();

        if (deviceName.startsWith("Galaxy S5") ||
                deviceName.startsWith("RCT6203W46L") ||
                deviceName.startsWith("HS_9DTB39") ||
                deviceName.startsWith("W109G") ||
                deviceName.startsWith("suntory") ||
                deviceName.startsWith("W909G") ||
                deviceName.startsWith("t801e") ||
                deviceName.startsWith("HS-") ||
                deviceName.startsWith("HS_") ||
                deviceName.startsWith("Hip") ||
                deviceName.startsWith("HIP") ||
                deviceName.startsWith("RCA")) {
            return true;
        }
        return false;
    }

}
