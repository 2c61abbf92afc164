// Part of the Play Billing stand-in: an owned purchase (only test code creates owned ones).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * An owned purchase whose state is always PURCHASED, unlike Play Billing, which can also report
 * PENDING; its signature defaults to empty.
 */
public class Purchase {
    private final List<String> products;
    private final long purchaseTime;
    private final String token = UUID.randomUUID().toString();
    boolean acknowledged;
    String signature = "";

    Purchase(String productId, long purchaseTime) {
        this.products = Collections.singletonList(productId);
        this.purchaseTime = purchaseTime;
    }

    public List<String> getProducts() {
        return products;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return token;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getOriginalJson() {
        return "{\"productId\":\"" + products.get(0) + "\",\"purchaseTime\":" + purchaseTime
                + ",\"purchaseToken\":\"" + token + "\"}";
    }

    public String getSignature() {
        return signature;
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }
}
