/*
 * Source-only annotation marking Int fields that should hold one of the four price-type codes
 * below, 0 to 3.
 */
package com.jalnoren.plugin.videoalbumbase.bean

/**
 * Description：价格类型
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PriceType {
    /**
     * isCharge treats LIMIT_FREE as free.
     */
    companion object {
        /**
         * 收费
         */
        const val CHARGE = 0

        /**
         * 限时免费
         */
        const val LIMIT_FREE = 1

        /**
         * 特惠
         */
        const val SPECIAL_OFFER = 2

        /**
         * 优惠
         */
        const val DISCOUNT = 3
    }
}
