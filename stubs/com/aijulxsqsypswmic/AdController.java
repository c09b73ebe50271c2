// Stand-in for the interstitial ad SDK's controller: serves no ads; loadAd and loadAdToCache
// report onAdFailed() to the listener, posted on the main looper, unless destroyAd came first.
package com.aijulxsqsypswmic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdController {

    private final AdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;

    public AdController(Activity activity, String adId, AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        reportNoAd();
    }

    public void loadAdToCache() {
        reportNoAd();
    }

    public void destroyAd() {
        destroyed = true;
    }

    private void reportNoAd() {
        handler.post(new Runnable() {
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdFailed();
                }
            }
        });
    }
}
