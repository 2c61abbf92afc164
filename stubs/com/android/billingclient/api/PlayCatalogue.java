// Part of the Play Billing stand-in: the store's own product list with its prices.
package com.android.billingclient.api;

import java.util.Arrays;
import java.util.Collections;

final class PlayCatalogue {

    private PlayCatalogue() {
    }

    /** productId, type, name, price in micros; subscriptions bill monthly. */
    private static final Object[][] PRODUCTS = {
            {"remove_ads", BillingClient.ProductType.INAPP, "Remove ads", 2990000L},
            {"remove_ads_7days", BillingClient.ProductType.INAPP, "Remove ads for 7 days", 990000L},
            {"unlock_all", BillingClient.ProductType.INAPP, "Unlock all", 9990000L},
            {"unlock_all2", BillingClient.ProductType.INAPP, "Unlock all", 9990000L},
            {"unlock_all3", BillingClient.ProductType.INAPP, "Unlock all", 9990000L},
            {"subscribe_vip", BillingClient.ProductType.SUBS, "VIP", 4990000L},
            {"animals", BillingClient.ProductType.INAPP, "Animal World", 1990000L},
            {"music", BillingClient.ProductType.INAPP, "Music Party", 1990000L},
    };

    static String typeOf(String productId) {
        for (Object[] p : PRODUCTS) {
            if (p[0].equals(productId)) {
                return (String) p[1];
            }
        }
        // Ids outside the list count as one-time products, so an owned purchase of one is listed
        // under INAPP.
        return BillingClient.ProductType.INAPP;
    }

    /** Products of the list answer with their entry; unknown ids have no details. */
    static ProductDetails find(String productId, String type) {
        for (Object[] p : PRODUCTS) {
            if (p[0].equals(productId) && p[1].equals(type)) {
                return make(productId, type, (String) p[2], (Long) p[3]);
            }
        }
        return null;
    }

    private static ProductDetails make(String id, String type, String name, long micros) {
        // Prices are always USD with a P1M period and zero cycles, and subscriptions get a single
        // offer tagged basic, where Play answers from the products set up for the app.
        ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(micros, "USD", "P1M", 0);
        if (BillingClient.ProductType.SUBS.equals(type)) {
            ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(
                    Collections.singletonList("basic"), new ProductDetails.PricingPhases(Arrays.asList(phase)));
            return new ProductDetails(id, type, name, Collections.singletonList(offer), null);
        }
        return new ProductDetails(id, type, name, null, new ProductDetails.OneTimePurchaseOfferDetails(micros, "USD"));
    }
}
