// Stand-in for Play Billing's Purchase (billing library 3): one SKU bought under a token.
package com.android.billingclient.api;

public class Purchase {
    private final String sku;
    private final String purchaseToken;

    Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** 1 is purchased, 2 pending; the stand-in's store only makes paid purchases. */
    public int getPurchaseState() {
        return 1;
    }
}
