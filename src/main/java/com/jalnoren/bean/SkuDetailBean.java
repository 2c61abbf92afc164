/*
 * Mutable description of one purchasable sku. The constructor fixes the basic catalog fields and
 * module ids, and offer, pricing-phase, goods and free-period data are attached later through
 * setters. cornerDesc, isDefault, isRecommend and userType have setters but no getters in this
 * class.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 商品信息：sku 及其对应的模块 id、价格（来自商品服务器与谷歌商店）
 */
public class SkuDetailBean {

    private String id;
    private String sku;
    private String name;
    private String desc;
    /**
     * price is a display string and priceAmountMicros is a number in millionths of the currency
     * unit, e.g. 1990000 for 1.99. The two are set independently, and nothing here keeps them
     * consistent.
     */
    private String price;
    private String priceTag;
    /**
     * Held by reference from the constructor. There is no setter, so only the contents of the
     * passed list can change.
     */
    private List<String> moduleIDList;
    private String purchaseType;
    private long priceAmountMicros;
    /**
     * originalPrice and offerTags start null and get values only from their setters.
     */
    private String originalPrice;
    private List<String> offerTags;
    /**
     * Null until setPricingPhases is called; the getter returns the stored list itself.
     */
    private List<PricingPhasesBean> pricingPhases;
    private String goodsId;
    /**
     * Defaults to 0 until setGoodsType is called.
     */
    private int goodsType;
    private String cornerDesc;
    private boolean isDefault;
    private boolean isRecommend;
    /**
     * isLimitFree and goodsFreeConfig are set separately. Setting one never updates the other, so
     * an item flagged as free may still have a null config.
     */
    private boolean isLimitFree;
    private String userType;
    private GoodsFreeConfigBean goodsFreeConfig;

    /**
     * Takes the nine core fields. Every field after priceAmountMicros keeps its Java default
     * (null, 0 or false) until its setter runs.
     */
    public SkuDetailBean(String id, String sku, String name, String desc, String price, String priceTag,
                         List<String> moduleIDList, String purchaseType, long priceAmountMicros) {
        this.id = id;
        this.sku = sku;
        this.name = name;
        this.desc = desc;
        this.price = price;
        this.priceTag = priceTag;
        this.moduleIDList = moduleIDList;
        this.purchaseType = purchaseType;
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getId() {
        return id;
    }

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public List<String> getModuleIDList() {
        return moduleIDList;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public List<String> getOfferTags() {
        return offerTags;
    }

    public void setOfferTags(List<String> offerTags) {
        this.offerTags = offerTags;
    }

    public List<PricingPhasesBean> getPricingPhases() {
        return pricingPhases;
    }

    public void setPricingPhases(List<PricingPhasesBean> pricingPhases) {
        this.pricingPhases = pricingPhases;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setCornerDesc(String cornerDesc) {
        this.cornerDesc = cornerDesc;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public boolean isLimitFree() {
        return isLimitFree;
    }

    public void setLimitFree(boolean isLimitFree) {
        this.isLimitFree = isLimitFree;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public GoodsFreeConfigBean getGoodsFreeConfig() {
        return goodsFreeConfig;
    }

    public void setGoodsFreeConfig(GoodsFreeConfigBean goodsFreeConfig) {
        this.goodsFreeConfig = goodsFreeConfig;
    }
}
