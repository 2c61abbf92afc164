/*
 * Gates a placement's ad behind its provider's can-load check before loading or reporting
 * readiness, and lets the readiness check trigger a reload. When isRecordEvent is set, a missing
 * ad is also recorded as not filled. Lifecycle calls are not run inline but deferred through
 * HandlerUtil.post, so the provider's state changes after these methods return.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import com.jalnoren.plugin.adbase.utils.TrackUtil
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.utils.HandlerUtil

/**
 * 广告插槽辅助类
 * 提供广告插槽的辅助功能
 */
abstract class BaseHelper<S : IBaseAd, T : BaseProvider<S>>(val provider: T) {

    abstract fun log(msg: String)

    /**
     * 检查广告是否可以加载
     * @param isRecordEvent 是否记录事件
     */
    open fun isCanLoad(isRecordEvent: Boolean = false): Boolean {
        return provider.isCanLoad(isRecordEvent)
    }

    open fun isLoaded(isRecordEvent: Boolean = false): Boolean {
        // A false gate returns before the provider is asked, so no not-filled event is tracked and
        // no retry starts.
        if (!isCanLoad(isRecordEvent)) {
            log("isLoaded false")
            return false
        }
        val loaded = provider.isLoaded()
        if (isRecordEvent && !loaded) {
            TrackUtil.AppStatEntryAdScene(provider.mPlacementId, false, StatConst.ShowFailReason.NOT_FILLED)
        }
        val otherRetryLogic = provider.otherRetryLogic()
        log("provider.otherRetryLogic():${otherRetryLogic}")
        // Retries when nothing is loaded and isNeedReload allows it, or whenever otherRetryLogic
        // is true even with a loaded ad; retryLoad still skips if a request or retry delay is
        // pending.
        if ((!loaded && isNeedReload()) || otherRetryLogic) {
            log("isLoaded" + " $loaded 重新加载广告")
            provider.retryLoad()
        } else {
            log("isLoaded $loaded")
        }
        return loaded
    }

    /**
     * 是否需要重试
     */
    open fun isNeedReload(): Boolean {
        // Overriding this to false makes a failed isLoaded check only report, unless
        // otherRetryLogic asks for a retry.
        return true
    }

    /**
     * 加载广告
     */
    open fun load() {
        if (!isCanLoad())  return
        log("开始加载广告")
        // provider.load resets the retry schedule to its first interval before requesting.
        provider.load()
    }

    /**
     * 生命周期 - 页面销毁
     */
    open fun onDestroy(activity: Activity?) {
        log("onDestroy" + ":$activity")
        HandlerUtil.post { provider.onDestroy(activity) }
    }

    /**
     * 生命周期 - 页面暂停
     */
    open fun onPause(activity: Activity?) {
        log("onPause" + ":$activity")
        HandlerUtil.post { provider.onPause(activity) }
    }

    /**
     * 生命周期 - 页面恢复
     */
    open fun onResume(activity: Activity?) {
        log("onResume" + ":$activity")
        HandlerUtil.post { provider.onResume(activity) }
    }
}
