// Stand-in for the Crashlytics crash-reporting kit: a plain kit object handed to Fabric.with;
// it reports nothing anywhere.
package com.crashlytics.android;

public class Crashlytics {

    public Crashlytics() {
    }
}
