// Stand-in for the Amazon store's purchasing service: answers unpaid. Every purchase ends FAILED,
// posted on the main looper to the registered listener. Only test code in this package may set
// `paid`, after which purchases end SUCCESSFUL.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.PurchaseResponse;

public class PurchasingService {

    static boolean paid = false;

    private static PurchasingListener listener;

    public static void registerListener(Context context, PurchasingListener listener) {
        PurchasingService.listener = listener;
    }

    public static void purchase(final String sku) {
        final PurchasingListener target = listener;
        final PurchaseResponse.RequestStatus status =
                paid ? PurchaseResponse.RequestStatus.SUCCESSFUL : PurchaseResponse.RequestStatus.FAILED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (target != null) {
                    target.onPurchaseResponse(new PurchaseResponse(sku, status));
                }
            }
        });
    }
}
