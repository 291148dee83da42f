// Stand-in for Play Billing's SkuDetails: the details of one SKU, of which only the SKU is read.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
