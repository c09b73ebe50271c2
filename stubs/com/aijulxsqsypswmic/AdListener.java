// Stand-in for the interstitial ad SDK's listener; the stand-in AdController only calls onAdFailed.
package com.aijulxsqsypswmic;

public interface AdListener {

    void onAdLoaded();

    void onAdFailed();

    void onAdClosed();

    void onAdCached();

    void onAdClicked();
}
