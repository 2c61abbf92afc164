/*
 * Base class for per-placement ad loaders. Subclasses create the ad and store it in ad; the base
 * class answers isLoaded from it and forwards resume and pause to it. loadAd calls load only when
 * isEnabled passes, while load itself performs no check.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import com.jalnoren.plugin.adbase.AdManager
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * 广告加载器基类：持有一个广告位的广告对象，负责加载与生命周期
 */
abstract class BaseAdLoader<T : IBaseAd>(val placementId: Int) {

    var ad: T? = null

    abstract fun load()

    abstract fun getAdTag(): String

    fun log(msg: String) {
        LogUtil.addTags("JalnoRenAd", getAdTag()).log(msg)
    }

    /** 广告位有后台配置且满足展示条件 */
    open fun isEnabled(): Boolean = AdManager.canShowAd(placementId)

    /**
     * A null ad counts as not loaded.
     */
    open fun isLoaded(): Boolean = ad?.isLoaded ?: false

    fun loadAd() {
        if (isEnabled()) {
            load()
        }
    }

    open fun onResume(activity: Activity?) {
        // Resume is skipped when either the activity or the ad is null, and onPause follows the
        // same rule.
        activity?.let { ad?.resume(it) }
    }

    open fun onPause(activity: Activity?) {
        activity?.let { ad?.pause(it) }
    }
}
