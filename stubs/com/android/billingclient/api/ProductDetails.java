// Part of the Play Billing stand-in: a product of the store's catalogue.
package com.android.billingclient.api;

import java.util.List;
import java.util.Locale;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String name;
    private final List<SubscriptionOfferDetails> offers;
    private final OneTimePurchaseOfferDetails oneTime;

    ProductDetails(String productId, String productType, String name, List<SubscriptionOfferDetails> offers,
                   OneTimePurchaseOfferDetails oneTime) {
        this.productId = productId;
        this.productType = productType;
        this.name = name;
        this.offers = offers;
        this.oneTime = oneTime;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getName() {
        return name;
    }

    /**
     * Same as getName here; Play Billing's title also carries the app's name.
     */
    public String getTitle() {
        return name;
    }

    /**
     * Gives the name, not a description of the product.
     */
    public String getDescription() {
        return name;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTime;
    }

    /**
     * Gives e.g. USD 2.99 for 2990000 micros, not the locale-formatted price Play returns.
     */
    static String format(long micros, String currency) {
        return String.format(Locale.US, "%s %.2f", currency, micros / 1000000.0);
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long micros;
        private final String currency;

        OneTimePurchaseOfferDetails(long micros, String currency) {
            this.micros = micros;
            this.currency = currency;
        }

        public long getPriceAmountMicros() {
            return micros;
        }

        public String getPriceCurrencyCode() {
            return currency;
        }

        public String getFormattedPrice() {
            return format(micros, currency);
        }
    }

    public static final class SubscriptionOfferDetails {
        private final List<String> offerTags;
        private final PricingPhases phases;

        SubscriptionOfferDetails(List<String> offerTags, PricingPhases phases) {
            this.offerTags = offerTags;
            this.phases = phases;
        }

        public List<String> getOfferTags() {
            return offerTags;
        }

        public PricingPhases getPricingPhases() {
            return phases;
        }

        /**
         * Joins the offer tags, e.g. basic, where Play hands out an opaque token.
         */
        public String getOfferToken() {
            return String.join(",", offerTags);
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        PricingPhases(List<PricingPhase> list) {
            this.list = list;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }

    public static final class PricingPhase {
        private final long micros;
        private final String currency;
        private final String period;
        private final int cycles;

        PricingPhase(long micros, String currency, String period, int cycles) {
            this.micros = micros;
            this.currency = currency;
            this.period = period;
            this.cycles = cycles;
        }

        public long getPriceAmountMicros() {
            return micros;
        }

        public String getPriceCurrencyCode() {
            return currency;
        }

        public String getFormattedPrice() {
            return format(micros, currency);
        }

        public String getBillingPeriod() {
            return period;
        }

        public int getBillingCycleCount() {
            return cycles;
        }
    }
}
