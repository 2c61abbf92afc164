/*
 * Bidding outcome sent to the platform. When win is true, price and secondPrice carry the result;
 * otherwise lossReason and the winning provider type do. getLossReson turns a reason code into
 * readable text.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdProviderType;

/**
 * 发给平台的竞价结果：胜出时的价格与次高价，落败时的原因与胜出方
 */
public class AdBiddingResult {
    private boolean win;
    private float price;
    private float secondPrice;
    /**
     * Defaults to 0 when never set, and getLossReson reports 0 as "other(0)".
     */
    private int lossReason;
    private AdProviderType winAdProviderType;

    /** 落败原因的说明 */
    public static String getLossReson(int lossReason) {
        // Codes 1 to 5 map to fixed labels. Any other code, including 0 and negative numbers,
        // falls to the default, so 7 becomes "other(7)".
        switch (lossReason) {
            case 1:
                return "price lower";
            case 2:
                return "timeout";
            case 3:
                return "below floor price";
            case 4:
                return "not shown";
            case 5:
                return "bid error";
            default:
                return "other(" + lossReason + ")";
        }
    }

    public boolean isWin() { return win; }
    public void setWin(boolean win) { this.win = win; }
    public float getPrice() { return price; }
    public void setPrice(float price) { this.price = price; }
    public float getSecondPrice() { return secondPrice; }
    public void setSecondPrice(float secondPrice) { this.secondPrice = secondPrice; }
    public int getLossReason() { return lossReason; }
    public void setLossReason(int lossReason) { this.lossReason = lossReason; }
    public AdProviderType getWinAdProviderType() { return winAdProviderType; }
    public void setWinAdProviderType(AdProviderType type) { this.winAdProviderType = type; }
}
