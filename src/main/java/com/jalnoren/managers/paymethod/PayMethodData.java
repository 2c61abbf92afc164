/*
 * Holds one purchase's product data, filled by static factories and read through getters; after
 * creation only directPurchase can change. createPurchasingData(sku) derives name, id and the
 * single module id from the sku, with price type 1. createRouteTableData adds a success tip and
 * leaves the description empty and the module list empty.
 */
package com.jalnoren.managers.paymethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 支付数据：一次购买的商品信息，由支付模块创建并交给支付流程
 */
public class PayMethodData {

    private String name;
    private String desc;
    private String id;
    private String price;
    private String sku;
    private int priceType;
    private String successTip;
    /**
     * Never null: it starts empty, and the factories only replace it with a copy, so later changes
     * to the caller's list do not show here.
     */
    private List<String> moduleIDList = new ArrayList<>();
    /**
     * Defaults to true for every factory; only setDirectPurchase changes it.
     */
    private boolean directPurchase = true;

    /**
     * 只知道商品 sku 时的购买数据（sku 即模块 id）
     */
    public static PayMethodData createPurchasingData(String sku) {
        // For sku gold: name gold, id gold, empty desc and price, priceType 1, modules [gold].
        return createPurchasingData(sku, "", sku, "", sku, 1, Collections.singletonList(sku));
    }

    public static PayMethodData createPurchasingData(String name, String desc, String id, String price, String sku,
                                                     int priceType, List<String> moduleIDList) {
        PayMethodData data = new PayMethodData();
        data.name = name;
        data.desc = desc;
        data.id = id;
        data.price = price;
        data.sku = sku;
        data.priceType = priceType;
        // A null list keeps the empty default.
        if (moduleIDList != null) {
            data.moduleIDList = new ArrayList<>(moduleIDList);
        }
        return data;
    }

    /**
     * 游戏路由 showPay 传来的支付方案
     */
    public static PayMethodData createRouteTableData(String name, String id, String price, String successTip,
                                                     String sku, int priceType) {
        // successTip stays null for objects made by the other factories.
        PayMethodData data = createPurchasingData(name, "", id, price, sku, priceType, null);
        data.successTip = successTip;
        return data;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getSuccessTip() {
        return successTip;
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this object.
     */
    public List<String> getModuleIDList() {
        return moduleIDList;
    }

    /**
     * Returns the same value as isDirectPurchase.
     */
    public boolean getDirectPurchase() {
        return directPurchase;
    }

    public boolean isDirectPurchase() {
        return directPurchase;
    }

    public void setDirectPurchase(boolean directPurchase) {
        this.directPurchase = directPurchase;
    }
}
