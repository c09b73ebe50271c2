/*
 * Opens a browser view of the app's page on one of three social sites by appending the lowercased
 * app name to each site's base address.
 */
package ly.appt.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

import ly.appt.ALAppController;

/**
 * Opens the app's page on a social network.
 */
public class IntentHelper {

    public static void startTwitterIntent(Context context) {
        startViewIntent(context, "https://twitter.com/");
    }

    public static void startFacebookIntent(Context context) {
        startViewIntent(context, "https://www.facebook.com/");
    }

    public static void startInstagramIntent(Context context) {
        startViewIntent(context, "https://www.instagram.com/");
    }

    private static void startViewIntent(Context context, String site) {
        // Locale.US keeps the lowercasing the same on every device language, so a name like "Abc"
        // always becomes "abc".
        String page = ALAppController.getAppName().toLowerCase(Locale.US);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(site + page)));
    }
}
