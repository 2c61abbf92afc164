/*
 * Immutable value for one pricing phase. Every field is set once in the constructor and only read
 * afterwards, with no checks for null strings or negative numbers.
 */
package com.jalnoren.bean;

/**
 * 订阅商品的一个价格阶段（试用、首期、续期）
 */
public class PricingPhasesBean {

    private final String formattedPrice;
    private final String priceCurrencyCode;
    /**
     * Price in millionths of the currency unit, so 4990000 stands for 4.99.
     */
    private final long priceAmountMicros;
    private final int billingCycleCount;
    /**
     * Kept as the raw string passed in; nothing here parses the period.
     */
    private final String billingPeriod;

    public PricingPhasesBean(String formattedPrice, String priceCurrencyCode, long priceAmountMicros,
                             int billingCycleCount, String billingPeriod) {
        this.formattedPrice = formattedPrice;
        this.priceCurrencyCode = priceCurrencyCode;
        this.priceAmountMicros = priceAmountMicros;
        this.billingCycleCount = billingCycleCount;
        this.billingPeriod = billingPeriod;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public int getBillingCycleCount() {
        return billingCycleCount;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }
}
