/*
 * Immutable lookup key for a product-details query. productId and productType are fixed in the
 * constructor, and neither is checked for null or range.
 */
package com.jalnoren.bean;

/**
 * 要查询详情的商品：商品 id 与类型（2 订阅，其他为单次购买）
 */
public class PurchaseBean {

    private final String productId;
    private final int productType;

    public PurchaseBean(String productId, int productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }
}
