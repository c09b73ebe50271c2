// Stand-in for Tapstream's install tracker: create keeps the configuration it was given and
// tracks nothing remotely.
package com.tapstream.sdk;

import android.app.Application;

public class Tapstream {

    static Config config;

    public static synchronized void create(Application application, Config config) {
        Tapstream.config = config;
    }
}
