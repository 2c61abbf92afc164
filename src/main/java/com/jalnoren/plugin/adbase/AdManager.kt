/*
 * Sets up the ad SDK once per process, keeps the server placement maps that answer show checks,
 * and starts ad preloading. init builds an AdConfig, hands it to BBAdPlatformStrategy, asks for
 * the last cached ads and then requests fresh ones through requestAdConfig. Two readiness signals,
 * app config and ad config, move initState through a small state machine so that preloadAds runs
 * once, after both have arrived in either order. preloadAds, preloadWelcomeAds and
 * postLoadInitialAds then drive the interstitial, banner, reward video and welcome loaders,
 * skipping interstitial and banner for paid users.
 */
package com.jalnoren.plugin.adbase

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.bean.CommonConfig
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.helper.ConsentHelper
import com.jalnoren.managers.AppStateManager
import com.jalnoren.plugin.adbase.bean.FirstPreloadBean
import com.jalnoren.plugin.adbase.core.AdShowTimeRecorder
import com.jalnoren.plugin.adbase.interstitial.InterstitialLoader
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoLoader
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.jalnoren.plugin.adbase.utils.TrackUtil
import com.jalnoren.plugin.adbase.welcomeactivity.WelcomeActivityLoader
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertManager
import com.jalnoren.plugin.adbase.welcomerightbottom.WelcomeRightBottomLoader
import com.jalnoren.plugins.ad.AdRegistry
import com.jalnoren.plugins.pao.UmpPao
import com.jalnoren.utils.AppEnvUtils
import com.jalnoren.utils.LogUtils
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.ExtraConfig
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.base.BaseAppHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.utils.HandlerUtil
import java.util.concurrent.atomic.AtomicInteger

/**
 * 广告管理类。
 * 负责广告 SDK 的初始化，以及各种广告的加载和管理。
 */
object AdManager {

    /** 初始状态 */
    private const val STATE_IDLE = 0
    /** 等待后台广告配置 */
    private const val STATE_WAIT_FIRST = 1
    /** 等待应用层广告配置 */
    private const val STATE_WAIT_SECOND = 2
    /** 后台广告配置和应用层广告配置都准备好了 */
    private const val STATE_READY = 3
    /** 已触发广告预加载 */
    private const val STATE_DONE = 4

    /**
     * 广告配置信息。
     * 从后台获取的广告配置，包括各广考位的展示策略。
     */
    private var placements: Map<Int, AdPlacement>? = null

    /**
     * 后台广告位配置集合。
     */
    private var placementConfigs: Map<Int, BPlacementConfig>? = null
    /**
     * The first readiness signal moves IDLE to WAIT_FIRST or WAIT_SECOND, and the other signal
     * moves it to READY and then DONE; DONE is final, so later signals are ignored.
     */
    private val initState = AtomicInteger(STATE_IDLE)
    /**
     * Set before any SDK setup in init, so a second init call returns early; automation builds
     * return before reaching it and never set it.
     */
    private var initialized = false
    private var firstLaunch = true

    /**
     * 获取广告配置信息。
     */
    fun getPlacements(): Map<Int, AdPlacement>? = placements

    /**
     * 设置广告配置信息。
     */
    fun setPlacements(placements: Map<Int, AdPlacement>?) {
        // Replaces the whole map; passing null makes getPlacement return null for every position.
        this.placements = placements
    }

    /**
     * 设置后台广告位配置集合。
     */
    fun setPlacementConfigs(placementConfigs: Map<Int, BPlacementConfig>?) {
        // Replaces the map that canShowAd and the splash timing getters read; with null, every
        // position counts as having no server config.
        this.placementConfigs = placementConfigs
    }

    /**
     * 广告 SDK 初始化入口。
     */
    fun init() {
        // 在自动化项目中，不需要初始化广告SDK
        if (BaseAppHelper.isAutomationPackage()) {
            LogUtils.d("当前是自动化包，不初始化广告SDK")
            return
        }

        if (initialized) {
            LogUtils.d("广告SDK已经初始化过")
            return
        }
        initialized = true

        // Every option set on this object below is applied before it is passed to
        // BBAdPlatformStrategy.init.
        val adConfig = AdConfig()

        // 开启 CSJ 多进程支持
        ExtraConfig.Csj.enableMultiProcess = true

        // 根据通用配置设置是否禁用广告线程 Handler
        adConfig.disableThreadHandler = CommonConfig.get().disable_ad_thread_handler

        // 关闭原生广告展示超时
        adConfig.disableShowNativeTimeout = true

        // 开启海外产品
        adConfig.overseasProducts = true

        // 配置 API 点击回调
        adConfig.apiClickCallBack = ApiClickCallback()

        // 配置自研流程
        configureOwnStat(adConfig)

        // 设置屏幕方向
        adConfig.screenVertical = App.get().isScreenVertical

        // 设置渠道
        adConfig.channel = BBAppHelper.getChannel()

        // 设置商家 ID
        adConfig.businessId = App.getMetaData().getInt("APP_BUSINESS_ID")

        // 配置自媒体
        adConfig.weMediaConfig = AdConfig.WeMediaConfig().apply {
            placeConfigList = WeMediaHelper.getInstance().getPlaceConfigList()
            defaultDataJsonFilePath = WeMediaHelper.getInstance().getDefaultDataJsonFilePath()
            defaultDataResourcePath = WeMediaHelper.getInstance().getDefaultDataResourcePath()
            runEnvironment = 1
        }
        adConfig.weMediaCallBack = WeMediaCallBack()

        // 设置调试模式
        val isDebug = BaseAppHelper.isDebug()
        adConfig.isDebug = isDebug
        LogUtils.d("isDebug = " + adConfig.isDebug)
        // Routes every SDK log line to LogUtil.d with its tag; the level argument is dropped.
        adConfig.setLogProxy { level, tag, ulg -> logMessage(level, tag, ulg) }

        // The UNITYLEVELPLAY and ADMOB test suites both follow the single flag from TestModeFlags.
        adConfig.testSuiteMap[AdProviderType.UNITYLEVELPLAY] = TestModeFlags.isTestSuiteEnabled()
        adConfig.testSuiteMap[AdProviderType.ADMOB] = TestModeFlags.isTestSuiteEnabled()

        // 调试模式下，可以使用测试广告 ID
        if (isDebug) {
            // Only in debug builds is the demo-ID switch read, from the test_ad_enable_demoid key
            // in the "test" preferences, defaulting to false; otherwise the AdConfig value is left
            // as it was.
            adConfig.useDemoIdForApp = BaseAppHelper.getApp().getSharedPreferences("test", Context.MODE_PRIVATE)
                .getBoolean("test_ad_enable_demoid", false)
        }

        // 产品 ID
        adConfig.productId = AppEnvUtils.getProductId()

        // 配置第三方统计事件记录器
        adConfig.thirdAnalyticsEventRecorder = ThirdAnalyticsRecorder()

        // 广告 SDK 初始化
        BBAdPlatformStrategy.init(App.get(), adConfig)

        // 获取上次的广告配置
        BBAdPlatformStrategy.getLastAds(App.get(), LastAdsCallback())

        LogUtils.d("can request ads")
        // Runs right after init and getLastAds; on the main process, true reaches
        // RequestAdsCallback as isFirstInit.
        requestAdConfig(true)
    }

    /**
     * 标记接口解析完成。
     * 会根据其他接口解析完成情况来触发预处理
     */
    fun markAppConfigReady() {
        // Example: if the ad config arrives first, IDLE becomes WAIT_SECOND; this call then turns
        // WAIT_SECOND into READY, READY into DONE, and calls preloadAds once. If this call comes
        // first, the state becomes WAIT_FIRST and the other signal completes it.
        if (initState.get() == STATE_DONE) {
            return
        }
        if (initState.get() == STATE_WAIT_SECOND) {
            initState.set(STATE_READY)
        } else {
            // Any state other than WAIT_SECOND lands here, including a repeated call while already
            // WAIT_FIRST, and keeps waiting for the ad config.
            initState.set(STATE_WAIT_FIRST)
        }
        if (initState.get() == STATE_READY) {
            initState.set(STATE_DONE)
            preloadAds()
        }
    }

    /**
     * 标记后台广告配置解析完成。
     * 会根据应用层广告配置解析完成情况来触发预处理
     */
    fun markAdConfigReady() {
        // Mirror of markAppConfigReady: WAIT_FIRST becomes READY, anything else becomes
        // WAIT_SECOND, and only the step to DONE triggers preloadAds.
        if (initState.get() == STATE_DONE) {
            return
        }
        if (initState.get() == STATE_WAIT_FIRST) {
            initState.set(STATE_READY)
        } else {
            initState.set(STATE_WAIT_SECOND)
        }
        if (initState.get() == STATE_READY) {
            initState.set(STATE_DONE)
            preloadAds()
        }
    }

    /**
     * 获取指定广告位的展示配置。
     * 如果未获取到相关配置或者相关配置中无广告信息则表示无相关广告。
     */
    fun getPlacement(adPosition: Int): AdPlacement? = placements?.get(adPosition)

    /**
     * 获取指定广告位的配置展示策略。
     */
    fun getPlacementConfig(adPosition: Int): BPlacementConfig? = placementConfigs?.get(adPosition)

    /**
     * 广告是否能展示。
     * - 如果未获取到相关配置或者相关配置中无广告信息则表示无相关广告可以展示
     * - 如果处于屏蔽广告的时间段内，则无广告可以展示
     *
     * @param isRecordEvent 是否记录事件
     * @return 判断是否可以展示该广告。
     */
    fun canShowAd(adPosition: Int, isRecordEvent: Boolean = false): Boolean {
        // The checks run in order: missing config, empty source list, activation delay, then
        // consent. The first failure decides the result and, when isRecordEvent is set, the
        // reported reason.
        val config = getPlacementConfig(adPosition)
        val adName = AdBaseUtil.getADPositionLogTag(adPosition)
        if (config == null) {
            // 后台广告配置表中，无对应广告数据
            LogUtils.d("$adName，后台无广告配置")
            if (isRecordEvent) {
                TrackUtil.AppStatEntryAdScene(adPosition, false, StatConst.ShowFailReason.NOT_FILLED)
            }
            return false
        } else if (config.isEmptyAdSource) {
            // 后台广告配置表中，有对应广告数据，但是广告源列表为空
            LogUtils.d("$adName, 后台广告列表数据为空")
            if (isRecordEvent) {
                TrackUtil.AppStatEntryAdScene(adPosition, false, StatConst.ShowFailReason.NOT_FILLED)
            }
            return false
        }

        val preloadBannerMinute: Float = config.showAdAfteractivatedMinite
        // 引入配置展示时间，判断是否处于屏蔽时间
        if (preloadBannerMinute > 0) {
            // Example: showAdAfteractivatedMinite 1.5 gives a 90000 ms window; 60000 ms after the
            // activation time, 60000 < 90000, so the result is false with reason LIMITED.
            val currentGameTime: Long = System.currentTimeMillis() - AdShowTimeRecorder.getActivateTime()
            if (currentGameTime < preloadBannerMinute * 60 * 1000) {
                // 当前处于展示限制时间内
                LogUtils.d("$adName，当前处于展示限制时间内")
                if (isRecordEvent) {
                    TrackUtil.AppStatEntryAdScene(adPosition, false, StatConst.ShowFailReason.LIMITED)
                }
                return false
            }
        }

        // UMP 检查：欧盟用户同意不满足时拦截广告展示
        if (ConsentHelper.isUmpRequired() && !UmpPao.canRequestAds()) {
            LogUtils.d("$adName，UMP拦截")
            return false
        }

        LogUtils.d("$adName，后台有配置，可以加载广告")
        return true
    }

    /**
     * 预加载所有广告。
     * 判断后台控制的情况：如果后台有控制广告，则由后台控制。
     * 如果后台未控制，则设置定时器延时加载广告。
     */
    fun preloadAds() {
        // When the game layer decides the first preload, nothing is scheduled here.
        if (FirstPreloadBean.getInstance().isGameDecisionAdFirstPreLoad) {
            LogUtils.d("manager，后台配置游戏层控制广告预加载")
            return
        }
        LogUtils.d("manager，后台无配置，应用层控制广告预加载")
        // loadAdsAfterSplash runs 2000 ms later and delays the reward video by another 10000 ms,
        // so the reward preload starts about 12 s after this call.
        HandlerUtil.postTaskDelay({ loadAdsAfterSplash() }, 2000)
    }

    /**
     * 预加载欢迎页相关广告。
     */
    fun preloadWelcomeAds() {
        // Set before the welcome loaders preload, as loadAdsAfterSplash also does before its
        // interstitial load.
        ExtraConfig.Interstitial.disableInterstitialMargin = true

        // 预缓存欢迎页插屏广告数据
        WelcomeInsertManager.preload()

        // 预加载欢迎页活动广告
        WelcomeActivityLoader.preload()
        // 预加载欢迎页右下角广告
        WelcomeRightBottomLoader.preload()
    }

    /**
     * 在主线程队列中加载初始广告。
     */
    fun postLoadInitialAds() {
        // Queued on the handler instead of running inline, so the loads start only after the
        // current task finishes.
        HandlerUtil.post { loadInitialAds() }
    }

    /**
     * 加载初始广告（Banner、插屏、激励视频）。
     */
    private fun loadInitialAds() {
        // Unlike loadAdsAfterSplash, the reward video is preloaded at once and the interstitial
        // margin flag is left unchanged; paid users still get the reward video.
        if (!BBPayHelper.isPaid()) {
            AppStateManager.recordEvent("appState", "load_banner_n_interstitial")
            InterstitialLoader.preload()
            AdRegistry.bannerAd.load()
        }
        // 激励视频广告的预缓存
        AppStateManager.recordEvent("appState", "load_reward_video")
        RewardVideoLoader.preload()
    }

    /**
     * 请求广告。
     */
    fun requestAdConfig(isFirstInit: Boolean = false) {
        // Non-main processes use InitAdsCallback and ignore isFirstInit; only the main process
        // passes it on, to RequestAdsCallback.
        if (!BaseAppHelper.isMainProcess()) {
            // 非主进程
            AppStateManager.recordEvent("appState", "requestAdConfig_非主进程")
            LogUtils.d("「广告配置请求」非主进程")
            loadRewardVideoAds()
        } else {
            LogUtils.d("请求广告配置")
            BBAdPlatformStrategy.getAds(
                BaseAppHelper.getApp(),
                RequestAdsCallback(isFirstInit),
            )
        }
    }

    /**
     * 非主进程时请求广告配置。
     */
    private fun loadRewardVideoAds() {
        BBAdPlatformStrategy.getAds(
            App.get(),
            InitAdsCallback(),
        )
    }

    /**
     * 加载激励视频广告。
     */
    private fun loadRewardVideoDelayed() {
        AppStateManager.recordEvent("appState", "load_reward_video")
        RewardVideoLoader.preload()
    }

    /**
     * 应用层控制的广告预加载：插屏、Banner 以及延时加载的激励视频。
     */
    private fun loadAdsAfterSplash() {
        ExtraConfig.Interstitial.disableInterstitialMargin = true
        // 插屏广告、Banner 广告
        if (!BBPayHelper.isPaid()) {
            AppStateManager.recordEvent("appState", "load_banner_n_interstitial")
            InterstitialLoader.preload()
            AdRegistry.bannerAd.load()
        }
        // 激励视频广告延时 10 秒加载
        HandlerUtil.postTaskDelay(
            {
                loadRewardVideoDelayed()
            },
            10000,
        )
    }

    /**
     * 设置自研流程。
     */
    private fun configureOwnStat(adConfig: AdConfig) {
        // Turns on the SDK's own statistics and attaches AnalyticsRecorder; init calls this before
        // BBAdPlatformStrategy.init.
        adConfig.enableOwnStat = true
        adConfig.analyticsEventRecorder = AnalyticsRecorder()
    }

    /**
     * 广告SDK 回调日志。
     */
    private fun logMessage(level: Int, tag: String, ulg: String) {
        LogUtil.d(tag, ulg)
    }

    /**
     * 获取开屏广告唤醒时间。
     */
    private fun getSplashArouseTime(): Long {
        // Only the config of position 1 is read; a missing config or a negative splashArouseTime
        // both yield 0. For example, -5 gives 0 and 3000 gives 3000.
        val config = getPlacementConfig(1)
        if (config == null) {
            return 0
        }
        val result = config.splashArouseTime
        if (result < 0) {
            return 0
        } else {
            return result.toLong()
        }
    }

    /**
     * 获取开屏广告加载超时时间。
     */
    fun getSplashArouseLoadTimeout(): Long {
        // Same clamping as getSplashArouseTime, applied to splashArouseLoadTimeout of position 1.
        val config = getPlacementConfig(1)
        if (config == null) {
            return 0
        }
        val result = config.splashArouseLoadTimeout
        if (result < 0) {
            return 0
        } else {
            return result.toLong()
        }
    }
}
