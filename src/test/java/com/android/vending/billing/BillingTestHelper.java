package com.android.vending.billing;

/** Test side only: turns the Play billing stand-in paid, or makes a sku owned, and back. */
public class BillingTestHelper {
    public static void setPaid(boolean paid) {
        InAppBillingService.paid = paid;
    }

    public static void own(String sku) {
        InAppBillingService.owned.add(sku);
    }

    public static void reset() {
        InAppBillingService.paid = false;
        InAppBillingService.owned.clear();
    }
}
