/*
 * Carries the outcome of a client-side price query. success sets isSuccess and price; fail sets
 * only errorMsg, leaving isSuccess false and price 0.
 */
package com.ralbetec.jalnoren.ad.core;

/**
 * C2S 询价结果
 */
public class BiddingResult {
    public boolean isSuccess;
    public double price;
    public String errorMsg;
    public String creativeId;

    public static BiddingResult success(double price) {
        BiddingResult result = new BiddingResult();
        result.isSuccess = true;
        result.price = price;
        return result;
    }

    /** 平台给出的出价与创意 id（其余两项平台可不给） */
    public static BiddingResult success(double price, String creativeId, String currency, Object extra) {
        BiddingResult result = success(price);
        result.creativeId = creativeId;
        return result;
    }

    /**
     * isSuccess stays false here, so callers check it before trusting price.
     */
    public static BiddingResult fail(String errorMsg) {
        BiddingResult result = new BiddingResult();
        result.errorMsg = errorMsg;
        return result;
    }
}
