/*
 * Declares banner ad operations, most of them keyed by an activity name, plus a DEFAULT object
 * that does nothing: it cannot load, never reports a banner as loaded, and ignores the preload,
 * show and remove calls.
 */
package com.jalnoren.plugins.ad

/**
 * Description：Banner广告的状态
 */
interface IBanner {

    object DEFAULT : IBanner {

        /**
         * Always false, so isCanLoad on DEFAULT reports that loading is not possible.
         */
        private val isCanLoad = false

        override fun isCanLoad(): Boolean {
            return isCanLoad
        }

        override fun isLoaded(activityName: String?): Boolean {
            return false
        }

        override fun preLoad() {
        }

        override fun showBanner(activityName: String?) {

        }

        override fun removeBanner(activityName: String?) {

        }

        override fun removeAllBanner() {

        }

    }

    /**
     * 预加载广告
     */
    fun preLoad()

    /**
     * 进行广告展示
     */
    fun showBanner(activityName: String?)

    /**
     * Implementations that do not override this report 3.
     */
    fun getShowTime(): Int {
        return 3
    }

    /**
     * 清除缓存
     */
    fun cleanCache() {}

    /**
     * 是否可以进行加载
     */
    fun isCanLoad(): Boolean

    /**
     * 取消和当前页面有关系的广告展示
     */
    fun removeBanner(activityName: String?)

    /**
     * 取消展示全部广告展示
     */
    fun removeAllBanner()

    /**
     * 判断当前页面是否已经加载广告
     */
    fun isLoaded(activityName: String?): Boolean
}
