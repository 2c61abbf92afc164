/*
 * Immutable pair of product id and type for one purchase. create(id) uses type 1, and create(data)
 * copies the sku and price type from PayMethodData.
 */
package com.jalnoren.managers.paymethod;

/**
 * 向谷歌商店发起的一次购买：商品 id 与类型（2 订阅，其他为单次购买）
 */
public class PayRequest {

    private final String productId;
    private final int productType;

    private PayRequest(String productId, int productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public static PayRequest create(String productId) {
        return new PayRequest(productId, 1);
    }

    public static PayRequest create(PayMethodData data) {
        // The request id is the data's sku, not its id field.
        return new PayRequest(data.getSku(), data.getPriceType());
    }

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }
}
