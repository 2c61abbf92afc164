/*
 * Holds string keys and identifiers for the purchases plugin, plus a nested class of the state
 * values "0", "1" and "2". Each class has a single INSTANCE and a private constructor, so outside
 * code cannot create more instances.
 */
package com.jalnoren.plugin.googleplaypurchases.common;

/**
 * plugin google playstore purchases plugin 常量定义
 */
public final class PurchaseConstants {

    public static final PurchaseConstants INSTANCE = new PurchaseConstants();

    /**
     * 构造函数
     */
    private PurchaseConstants() {
    }

    /**
     * 解锁全部付费key
     */
    public static final String unlockAllKey = "plugin_google_purchases_unlock_all";

    public static final String removeAds7DaysKey = "remove_ads_7days";
    /**
     * 去广告付费key
     */
    public static final String noAdKey = "PLUGIN_GOOGLEPLAYNB0_NOAD";
    /**
     * 内购key
     */
    public static final String guidKey = "V362A5366_C127_70C8_2CAF_89FC1C890C31";
    /**
     * billing管理类的名
     */
    public static final String billingManagerName = "BillingManager";

    /**
     * 状态常量
     */
    public static final class PurchaseStateConstants {

        public static final PurchaseStateConstants INSTANCE = new PurchaseStateConstants();

        /**
         * 构造函数
         */
        private PurchaseStateConstants() {
        }

        /**
         * The states are strings, so callers compare them as text, not as numbers.
         */
        public static final String stateZero = "0";
        public static final String stateOne = "1";
        public static final String stateTwo = "2";

    }

}
