// Stand-in for Facebook Messenger's share helper: shareToMessenger starts Messenger's own share
// screen with the image (a toast when Messenger is not installed); finishShareToMessenger hands the
// image back to Messenger as this activity's result and closes it.
package com.facebook.messenger;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

public class MessengerUtils {

    public static final String PACKAGE_NAME = "com.facebook.orca";

    public static void shareToMessenger(Activity activity, int requestCode, ShareToMessengerParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(PACKAGE_NAME);
        intent.setType(params.mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, params.uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Messenger is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    public static void finishShareToMessenger(Activity activity, ShareToMessengerParams params) {
        Intent intent = new Intent();
        intent.setDataAndType(params.uri, params.mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
