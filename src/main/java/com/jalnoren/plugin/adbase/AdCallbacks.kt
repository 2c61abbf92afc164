/*
 * Holds the callbacks AdManager hands to the ad SDK. All three IGetAdsCallback classes store
 * received placement configs through AdManager.setPlacementConfigs and differ in what follows. The
 * saved-config callback only stores them. The main-process request also records an app-state event
 * and marks the configs ready. The other-process request preloads the reward video. The analytics
 * recorders forward SDK events to AiolosAnalysisManager, flattening maps into strings.
 * WeMediaCallBack merges UI data into WeMediaHelper's global map and supplies a per-process
 * session id and the user's age. TestModeFlags reads a debug-only preference.
 */
package com.jalnoren.plugin.adbase

import com.jalnoren.managers.AppStateManager
import com.jalnoren.utils.LogUtils
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * AdManager 交给广告 SDK 的回调：配置结果、统计、自媒体界面数据、测试开关
 */

/** 上次保存的广告位配置：先用它回答展示判断，等新配置到来 */
class LastAdsCallback : BBAdPlatformStrategy.IGetAdsCallback {
    /**
     * Lets show checks be answered from the saved configs before a fresh request succeeds. A later
     * success goes through the same setter.
     */
    override fun onSuccess(placementConfigs: Map<Int, BPlacementConfig>) {
        LogUtils.d("上次的广告配置 ${placementConfigs.keys}")
        AdManager.setPlacementConfigs(placementConfigs)
    }

    override fun onFail(adError: AdError?) {
        LogUtils.d("没有上次的广告配置")
    }
}

/** 主进程请求广告位配置：成功后标记后台广告配置就绪 */
class RequestAdsCallback(private val isFirstInit: Boolean) : BBAdPlatformStrategy.IGetAdsCallback {
    override fun onSuccess(placementConfigs: Map<Int, BPlacementConfig>) {
        LogUtils.d("广告配置请求成功 isFirstInit=$isFirstInit ${placementConfigs.keys}")
        AppStateManager.recordEvent("appState", "ad_config_ready")
        AdManager.setPlacementConfigs(placementConfigs)
        // Readiness is marked only after the configs are set, so code reacting to readiness
        // already finds them stored.
        AdManager.markAdConfigReady()
    }

    /**
     * A success delivered here stores the configs but neither records the ready event nor marks
     * readiness.
     */
    override fun onOverTimeSuccess(placementConfigs: Map<Int, BPlacementConfig>) {
        AdManager.setPlacementConfigs(placementConfigs)
    }

    /**
     * Failure only logs and does not call setPlacementConfigs.
     */
    override fun onFail(adError: AdError?) {
        LogUtils.d("广告配置请求失败 $adError")
    }
}

/** 非主进程请求广告位配置：成功后只预加载激励视频 */
class InitAdsCallback : BBAdPlatformStrategy.IGetAdsCallback {
    override fun onSuccess(placementConfigs: Map<Int, BPlacementConfig>) {
        AdManager.setPlacementConfigs(placementConfigs)
        // Configs are set first, so the reward-video preload runs only after this process has
        // them.
        com.jalnoren.plugin.adbase.rewardvideo.RewardVideoLoader.preload()
    }

    override fun onFail(adError: AdError?) {
        LogUtils.d("非主进程广告配置请求失败 $adError")
    }
}

/** 广告 SDK 自有统计的事件，转到应用的统计 */
class AnalyticsRecorder : IAnalyticsEventRecorder {
    override fun recordEvent(eventId: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId)
    }

    override fun recordEvent(eventId: String?, value: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId, value)
    }

    override fun recordEvent(eventId: String?, value: String?, extra: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId, value, extra)
    }

    /**
     * The label map is flattened with Map.toString into the single value argument; for example
     * {a=1} is sent as the string "{a=1}". A null map becomes a null value.
     */
    override fun startTrack(statCode: String?, labelMap: MutableMap<String, String>?) {
        AiolosAnalysisManager.getInstance().recordEvent(statCode, labelMap?.toString())
    }
}

/** 第三方统计事件，转到应用的统计 */
class ThirdAnalyticsRecorder : IThirdAnalyticsEventRecorder {
    override fun logEvent(eventId: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId)
    }

    /**
     * Params are flattened the same way as in startTrack.
     */
    override fun logEvent(eventId: String?, params: MutableMap<String, String>?) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId, params?.toString())
    }
}

/** 自媒体回传的界面数据（广告标签文字等）存入 WeMediaHelper 的全局界面数据；统计会话为本次运行，广告年龄为用户年龄 */
class WeMediaCallBack : AdConfig.IWeMediaCallBack {
    override fun updateUiData(map: Map<String, String>?) {
        // putAll merges the entries: keys already present are overwritten and keys missing from
        // this map are kept. A null map does nothing.
        map?.let { WeMediaHelper.getInstance().getGlobalUiMap().putAll(it) }
    }

    override fun getAiolosSessionId(): String = SESSION_ID

    override fun getAdAge(): String = com.jalnoren.managers.UserManager.getAge()

    private companion object {
        // Generated once when the companion is first used, so every WeMediaCallBack in this
        // process returns the same id.
        val SESSION_ID: String = java.util.UUID.randomUUID().toString()
    }
}

/** 广告平台测试套件开关：调试包在 "test" 配置中打开 */
object TestModeFlags {
    fun isTestSuiteEnabled(): Boolean {
        // Non-debug builds always return false without reading preferences. In debug builds a
        // missing key also yields false.
        if (!com.ralbetec.jalnoren.base.BBHelper.isDebug()) return false
        return com.jalnoren.app.App.get().getSharedPreferences("test", android.content.Context.MODE_PRIVATE)
            .getBoolean("test_ad_test_suite", false)
    }
}
