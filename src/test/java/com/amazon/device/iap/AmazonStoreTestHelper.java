package com.amazon.device.iap;

/** Test side only: turns the Amazon store stand-in paid and back. */
public class AmazonStoreTestHelper {
    public static void setPaid(boolean paid) {
        PurchasingService.paid = paid;
    }
}
