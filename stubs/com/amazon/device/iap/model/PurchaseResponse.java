// Stand-in for the Amazon store's purchase response: the sku and whether the purchase went through.
package com.amazon.device.iap.model;

public class PurchaseResponse {

    public enum RequestStatus { SUCCESSFUL, FAILED }

    private final String sku;
    private final RequestStatus requestStatus;

    public PurchaseResponse(String sku, RequestStatus requestStatus) {
        this.sku = sku;
        this.requestStatus = requestStatus;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public String getSku() {
        return sku;
    }
}
