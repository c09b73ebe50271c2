// Stand-in for the Play store billing service: answers unpaid. Nothing is owned and every purchase
// ends RESULT_USER_CANCELED (posted on the main looper). Only test code in this package may set
// `paid`, after which a purchase makes the sku owned and ends RESULT_OK.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InAppBillingService {

    public static final int RESULT_OK = 0, RESULT_USER_CANCELED = 1;

    static boolean paid = false;
    static final Set<String> owned = Collections.synchronizedSet(new HashSet<String>());

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(int result, String sku);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public InAppBillingService(Context context) {
    }

    /** The owned ones among skus. */
    public List<String> getPurchases(List<String> skus) {
        List<String> result = new ArrayList<>();
        for (String sku : skus) {
            if (owned.contains(sku)) {
                result.add(sku);
            }
        }
        return result;
    }

    public void launchPurchaseFlow(Activity activity, final String sku, final OnPurchaseFinishedListener listener) {
        final boolean isPaid = paid;
        handler.post(new Runnable() {
            public void run() {
                if (isPaid) {
                    owned.add(sku);
                }
                if (listener != null) {
                    listener.onPurchaseFinished(isPaid ? RESULT_OK : RESULT_USER_CANCELED, sku);
                }
            }
        });
    }
}
