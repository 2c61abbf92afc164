/*
 * Holds the settings for one subscription option: button text, a price code, the price as both a
 * resource id and a string, a price type, the benefit entries and the SKU list. Each field is read
 * and written only through its own getter and setter.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 订阅配置
 */
public class SubConfigBean {
    private String  btnText;//按钮文案
    private String  priceCode;//价格标识
    private int     priceRes;//价格对应文案
    private String  priceString;
    private int     priceType;//价格类型
    private List<VipBenefitBean> vipBenefitData;//vip权益
    private List<String> vipSkuList;//价格sku


    public String getBtnText() {
        return btnText;
    }

    public String getPriceCode() {
        return priceCode;
    }

    public int getPriceRes() {
        return priceRes;
    }

    public String getPriceString() {
        return priceString;
    }

    public int getPriceType() {
        return priceType;
    }

    public List<VipBenefitBean> getVipBenefitData() {
        return vipBenefitData;
    }

    public List<String> getVipSkuList() {
        return vipSkuList;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }

    public void setPriceRes(int priceRes) {
        this.priceRes = priceRes;
    }

    public void setPriceString(String priceString) {
        this.priceString = priceString;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show through
     * getVipBenefitData; the same holds for setVipSkuList.
     */
    public void setVipBenefitData(List<VipBenefitBean> vipBenefitData) {
        this.vipBenefitData = vipBenefitData;
    }

    public void setVipSkuList(List<String> vipSkuList) {
        this.vipSkuList = vipSkuList;
    }

    /**
     * Each benefit entry uses public fields with no accessors: an int resource id plus icon and
     * desc strings.
     */
    public static class VipBenefitBean {
        public int    defaultRes;
        public String icon;
        public String desc;
    }

}
