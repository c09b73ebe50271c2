// Stand-in for the Amazon store's purchase listener.
package com.amazon.device.iap;

import com.amazon.device.iap.model.PurchaseResponse;

public interface PurchasingListener {

    void onPurchaseResponse(PurchaseResponse response);
}
