// Stand-in for the Chartboost ad SDK: serves no ads; every interstitial or more-apps request is
// answered at once with NO_AD_FOUND through the delegate, if one is set. Lifecycle calls do nothing.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;

public class Chartboost {

    private static ChartboostDelegate delegate;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void cacheInterstitial(String location) {
        if (delegate != null) {
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
        }
    }

    public static void showMoreApps(String location) {
        if (delegate != null) {
            delegate.didFailToLoadMoreApps(location, CBError.CBImpressionError.NO_AD_FOUND);
        }
    }
}
