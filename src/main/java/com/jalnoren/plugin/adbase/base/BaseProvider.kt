/*
 * Holds one ad instance for a placement and runs its requests together with a failure-retry
 * schedule. load clears the schedule and calls request. startDelayLoad queues the next request
 * after the interval at retryIntervalIndex, then advances the index. retryLoad either waits,
 * requests at once, or restarts through load once the schedule is used up. loadRun, isDelayLoad
 * and retryIntervalIndex are shared between these methods, and cleanDelayLoad resets all three.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import com.jalnoren.plugin.adbase.AdManager
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.utils.HandlerUtil

/**
 * 广告插槽提供者基类
 * 提供广告插槽的基本功能和对接流程
 */
abstract class BaseProvider<T : IBaseAd>(val mPlacementId: Int) {

    // 广告实例
    var bAd: T? = null

    // 重试间隔时间列表
    protected open val retryIntervals: List<Long> = arrayListOf(
        15000L,   // 15秒
        30000L,   // 30秒
        60000L,   // 1分钟
        90000L,   // 1分半钟
        120000L,// 2分钟
        120000L,// 2分钟
        120000L,// 2分钟
        120000L,// 2分钟
        120000L,// 2分钟
        120000L,// 2分钟
    )

    // 重试间隔索引
    var retryIntervalIndex = 0

    // 延迟加载运行任务
    private var loadRun: Runnable? = null

    // 是否正在延迟加载
    var isDelayLoad = false

    private fun FRlog(): String {
        return "失败重试$retryIntervalIndex:"
    }

    /**
     * 日志输出
     */
    abstract fun log(msg: String)

    /**
     * Resetting the index to 0 makes the next startDelayLoad wait the first interval, 15000,
     * again.
     */
    fun cleanDelayLoad() {
        isDelayLoad = false
        retryIntervalIndex = 0
        loadRun?.let {
            log(FRlog() + "清除延迟请求")
            HandlerUtil.cancel(it)
            loadRun = null
        }
    }

    /**
     * 是否可以加载
     * @return true/false
     */
    open fun isCanLoad(isRecordEvent: Boolean = false): Boolean {
        return AdManager.canShowAd(mPlacementId, isRecordEvent)
    }

    /**
     * Returning true forces BaseHelper.isLoaded to call retryLoad even when an ad is loaded.
     */
    open fun otherRetryLogic(): Boolean {
        return false
    }

    /**
     * 是否加载完成
     *
     * @return true/false
     */
    open fun isLoaded(): Boolean {
        // With no ad instance, the loaded, loading and showing checks all report false.
        return bAd?.isLoaded ?: false
    }

    open fun isCanShow(): Boolean {
        return true
    }

    /**
     * 是否加载中
     *
     * @return true/false
     */
    open fun isLoading(): Boolean {
        return bAd?.isLoading ?: false
    }

    /**
     * 是否展示中
     *
     * @return true/false
     */
    open fun isShowing(): Boolean {
        return bAd?.isShowing ?: false
    }

    /**
     * 预加载广告
     */
    fun load() {
        // 初始化广告数据
        cleanDelayLoad()
        // 请求广告
        request()
    }

    /**
     * 请求广告
     */
    abstract fun request()

    /**
     * 生命周期 - onDestroy
     */
    open fun onDestroy(activity: Activity?) {
        // Cancels any pending delayed request so it cannot fire after the ad is destroyed.
        cleanDelayLoad()
        activity?.let { bAd?.destroy(it) }
    }

    /**
     * 生命周期 - onPause
     */
    open fun onPause(activity: Activity?) {
        activity?.let { bAd?.pause(it) }
    }

    /**
     * 生命周期 - onResume
     */
    open fun onResume(activity: Activity?) {
        activity?.let { bAd?.resume(it) }
    }

    /**
     * 开始重试加载广告
     */
    fun retryLoad() {
        // The order of these checks matters: an in-flight request or a pending delay wins, so no
        // duplicate request is made. Example: after ten startDelayLoad calls the index is 10,
        // equal to the list size, so load resets it to 0 and requests; below the limit, request
        // runs without touching the index.
        when {
            isLoading() -> log("重试加载:广告正在请求中")
            isDelayLoad -> log("重试加载:正在失败重试间隔中")
            retryIntervalIndex >= retryIntervals.size -> {
                log("重试加载:失败重试已达上限 重新开始请求")
                load()
            }
            else -> {
                log("重试加载:请求广告")
                request()
            }
        }
    }

    /**
     * 开始延迟加载
     */
    fun startDelayLoad() {
        // The previous runnable is cancelled first so at most one delayed request is queued.
        loadRun?.let {
            HandlerUtil.cancel(it)
            loadRun = null
        }
        // At the limit nothing is scheduled and the index stays at the list size, so the next
        // retryLoad restarts through load.
        if (retryIntervalIndex >= retryIntervals.size) {
            log(FRlog() + "失败重试已达上限")
        } else {
            isDelayLoad = true
            // Example: at index 2 the request waits 60000 and the index becomes 3.
            val intervalTime = retryIntervals[retryIntervalIndex]
            retryIntervalIndex++
            loadRun = Runnable {
                // The runnable clears its own reference and the delay flag before requesting, so
                // retryLoad no longer sees a pending delay.
                loadRun = null
                isDelayLoad = false
                log(FRlog() + "到达时间点触发请求")
                request()
            }
            log(FRlog() + "延迟" + intervalTime + " 秒后发起请求")
            HandlerUtil.postTaskDelay(loadRun, intervalTime)
        }
    }

    /**
     * 停止延迟加载
     */
    fun stopDelayLoad() {
        // Unlike cleanDelayLoad, this keeps retryIntervalIndex, so a later startDelayLoad
        // continues from the next interval.
        isDelayLoad = false
        loadRun?.let {
            log(FRlog() + "中止延迟请求")
            HandlerUtil.cancel(it)
            loadRun = null
        }
    }
}
