package com.ralbetec.jalnoren.ad.core;

/**
 * C2S 询价结果
 */
public class BiddingResult {
    public boolean isSuccess;
    public double price;
    public String errorMsg;

    public static BiddingResult success(double price) {
        BiddingResult result = new BiddingResult();
        result.isSuccess = true;
        result.price = price;
        return result;
    }

    public static BiddingResult fail(String errorMsg) {
        BiddingResult result = new BiddingResult();
        result.errorMsg = errorMsg;
        return result;
    }
}
