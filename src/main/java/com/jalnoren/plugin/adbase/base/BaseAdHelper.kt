/*
 * Base class for ad helpers that gate a loader behind AdManager.canShowAd for the loader's
 * placement. Both load and isLoaded check with recordStat false.
 */
package com.jalnoren.plugin.adbase.base

import com.jalnoren.plugin.adbase.AdManager
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd

/**
 * 广告辅助类基类：展示条件判断与加载，具体广告由 loader 持有
 */
abstract class BaseAdHelper<T : IBaseAd, L : BaseAdLoader<T>>(val loader: L) {

    abstract fun getTag(): String

    open fun isNative(): Boolean = false

    fun log(msg: String) {
        loader.log(msg)
    }

    open fun canShow(recordStat: Boolean): Boolean = AdManager.canShowAd(loader.placementId, recordStat)

    fun load() {
        if (canShow(false)) {
            loader.load()
        }
    }

    /**
     * canShow is checked first, so an ad that is already loaded reports false once its placement
     * may no longer show.
     */
    fun isLoaded(): Boolean = canShow(false) && loader.isLoaded()
}
