/*
 * Base class for placement managers that wrap a loader (provider). canLoad defers to the
 * provider's isEnabled, and canShow also requires a loaded ad. load, resume and pause forward to
 * the provider, and preload is the same call as load.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * 广告位管理基类：加载与展示的条件判断，广告由 provider 持有
 */
abstract class BaseAdManager<S : IBaseAd, P : BaseAdLoader<S>>(private val provider: P) {

    abstract fun getName(): String

    fun getAdProvider(): P = provider

    fun showTip(msg: String) {
        LogUtil.addTags("JalnoRenAd", getName()).log(msg)
    }

    open fun canLoad(): Boolean = provider.isEnabled()

    /**
     * Both conditions must hold, so a loaded ad is not shown once the provider reports its
     * placement disabled.
     */
    open fun canShow(isRecordEvent: Boolean = false): Boolean = canLoad() && provider.isLoaded()

    fun canShowAd(): Boolean = canShow(true)

    /**
     * Unlike the provider's own load, this checks canLoad first, so calling it on a disabled
     * placement does nothing.
     */
    open fun load() {
        if (canLoad()) {
            provider.load()
        }
    }

    fun preload() {
        load()
    }

    fun isLoaded(): Boolean = provider.isLoaded()

    fun onResume(activity: Activity?) {
        provider.onResume(activity)
    }

    fun onPause(activity: Activity?) {
        provider.onPause(activity)
    }
}
