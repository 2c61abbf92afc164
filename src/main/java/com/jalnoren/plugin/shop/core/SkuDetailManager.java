/*
 * A single shared instance; getTitle returns the product name that ShopPurchaseManager holds for
 * the given SKU.
 */
package com.jalnoren.plugin.shop.core;

/**
 * 商品名：谷歌商店详情里的名称（ShopPurchaseManager 缓存的）
 */
public class SkuDetailManager {

    private static final SkuDetailManager instance = new SkuDetailManager();

    public static SkuDetailManager get() {
        return instance;
    }

    public String getTitle(String sku) {
        return ShopPurchaseManager.getInstance().getSkuName(sku);
    }
}
