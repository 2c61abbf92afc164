/*
 * Read-only VIP package data with getters only. Unset int fields read as 0, which matches none of
 * the listed duration or subscription codes, and unset strings read as null.
 */
package com.ralbetec.android.account.ordercenter.bean;

/**
 * 会员套餐：名称、价格、时长类型（1 天，2 月，3 年）、是否订阅（1 订阅）、商店商品 id
 */
public class VipPackageInfoBean {

    private String Title;
    private String Price;
    private int Live_Time_Type;
    private int SubscribeType;
    private String Apple_ProductID;

    public String getTitle() {
        return Title;
    }

    public String getPrice() {
        return Price;
    }

    public int getLive_Time_Type() {
        return Live_Time_Type;
    }

    public int getSubscribeType() {
        return SubscribeType;
    }

    public String getApple_ProductID() {
        return Apple_ProductID;
    }
}
