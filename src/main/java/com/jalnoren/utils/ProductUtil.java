/*
 * Decides from prefix and suffix whether a product id is a paid subscription.
 */
package com.jalnoren.utils;

/**
 * 谷歌商店商品：哪些订阅商品是付费会员
 */
public class ProductUtil {

    /**
     * 付费订阅：会员订阅与解锁全部（免费试用的商品 id 以 free 结尾，不算付费）
     */
    public static boolean isPaidProduct(String productId) {
        // Example: vip_month is paid, vip_month_free is not, and monthly_pass is not because no
        // prefix matches.
        return productId != null && !productId.endsWith("free")
                && (productId.startsWith("subscribe") || productId.startsWith("vip") || productId.startsWith("unlock_all"));
    }
}
