// Stand-in for the Chartboost ad SDK's delegate: callbacks with do-nothing defaults; the stand-in
// Chartboost only ever calls the load-failure ones.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {

    public boolean shouldDisplayInterstitial(String location) {
        return true;
    }

    public boolean shouldRequestInterstitial(String location) {
        return true;
    }

    public void didCacheInterstitial(String location) {
    }

    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
    }

    public void didDismissInterstitial(String location) {
    }

    public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
    }
}
