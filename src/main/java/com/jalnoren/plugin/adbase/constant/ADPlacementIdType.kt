/*
 * Integer placement-type codes kept as compile-time constants in the companion of an annotation,
 * so code can refer to them as ADPlacementIdType.X wherever a placement id is needed, such as the
 * reward-video provider's constructor argument.
 */
package com.jalnoren.plugin.adbase.constant

/**
 * With SOURCE retention the annotation is dropped during compilation, and the const values are
 * inlined where they are used.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ADPlacementIdType {

    /**
     * The values are neither contiguous nor ordered, so a new id can't be derived from its
     * neighbours. Every name here currently has a distinct value.
     */
    companion object {
        /**
         * 开屏广告
         */
        const val SPLASH = 1
        /**
         * 关屏广告
         */
        const val SHUT_DOWN = 2
        /**
         * 欢迎页强插广告
         */
        const val WELCOME_INSERT = 4
        /**
         * 欢迎页 Activity 广告
         */
        const val WELCOME_ACTIVITY = 5
        /**
         * Banner A
         */
        const val BANNER_A = 17
        /**
         * 插屏广告
         */
        const val INTERSTITIAL = 21
        /**
         * 激励视频
         */
        const val REWARD_VIDEO = 23

        /**
         * PC Activity
         */
        const val PC_ACTIVITY = 24
        /**
         * PC 插屏
         */
        const val PC_INSERT = 16
        /**
         * 微应用休息广告
         */
        const val WEMEDIA_REST = 10

        /**
         * 欢迎页：重玩
         */
        const val WELCOME_RE = 10001
        /**
         * 导视视频底部的视频贴片
         */
        const val VIDEO_PATCH = 27
        /**
         * 导视视频暂停界面 - banner
         */
        const val VIDEO_PAUSE = 28
        /**
         * 视频底部横幅轮播
         */
        const val BANNER_VIDEO = 41
        /**
         * 页面底部广告位1
         */
        const val BANNER_B1 = 30
        /**
         * 页面底部广告位2
         */
        const val BANNER_B2 = 31
        /**
         * 页面底部广告位3
         */
        const val BANNER_B3 = 32
        /**
         * Banner 开屏广告
         */
        const val BANNER_SPLASH = 70
    }
}
