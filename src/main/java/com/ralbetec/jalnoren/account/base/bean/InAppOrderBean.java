/*
 * One purchased order as synced from the server. moduleIDList may be null when the server leaves
 * it out; the setter lets callers replace the list after parsing.
 */
package com.ralbetec.jalnoren.account.base.bean;

import java.util.List;

/**
 * 一笔已支付的应用内购订单：商品 id、sku 与解锁的模块
 */
public class InAppOrderBean {

    private String goodsId;
    private String sku;
    private List<String> moduleIDList;

    public String getGoodsId() {
        return goodsId;
    }

    public String getSku() {
        return sku;
    }

    public List<String> getModuleIDList() {
        return moduleIDList;
    }

    public void setModuleIDList(List<String> moduleIDList) {
        this.moduleIDList = moduleIDList;
    }
}
