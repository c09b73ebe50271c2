// Stand-in for the AppTracker ad/session SDK: shows nothing and tracks nothing; every call is a
// no-op.
package com.apptracker.android.track;

import android.content.Context;

public class AppTracker {

    public static void startSession(Context context, String apiKey) {
    }

    public static void loadModuleToCache(Context context, String placement) {
    }

    public static void loadModule(Context context, String placement) {
    }

    public static void closeSession(Context context, boolean clearCache) {
    }

    public static void resume(Context context) {
    }

    public static void pause(Context context) {
    }
}
