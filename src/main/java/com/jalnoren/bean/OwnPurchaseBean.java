/*
 * Records one owned purchase. The constructor fixes the sku and module ids, while the token, type
 * and times are attached later through setters, so they are null or 0 until then.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 已购买的商品：商品 sku 及其解锁的模块，购买时间与类型
 */
public class OwnPurchaseBean {

    private String sku;
    private List<String> moduleIDList;
    private String purchaseToken;
    private String purchaseType;
    /**
     * Boxed Long, so an unset purchase time reads as null, whereas unlockTime below defaults to 0.
     */
    private Long purchaseTime;
    private long unlockTime;

    public OwnPurchaseBean(String sku, List<String> moduleIDList) {
        this.sku = sku;
        // Keeps the caller's list reference, and getModuleIDList returns that same list.
        this.moduleIDList = moduleIDList;
    }

    public String getSku() {
        return sku;
    }

    public List<String> getModuleIDList() {
        return moduleIDList;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public Long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(Long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public long getUnlockTime() {
        return unlockTime;
    }

    public void setUnlockTime(long unlockTime) {
        this.unlockTime = unlockTime;
    }
}
