/*
 * Wires up the ad-base module. At SDK init it subscribes to engine events and fills every
 * AdRegistry slot with an object that forwards to the manager for that ad placement; after SDK
 * init it starts the ad SDK. The remaining overrides pass plugin API calls to those managers
 * (parent-center insert, download ad, we-media, immersive info). App and activity lifecycle events
 * go to the platform strategy and the banner lifecycle manager. A companion flag records whether
 * the welcome page is showing.
 */
package com.jalnoren.plugin.adbase

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.jalnoren.base.StartupFlowLogger
import com.jalnoren.bean.WeMediaData
import com.jalnoren.plugin.adbase.banner.BannerLifecycleManager
import com.jalnoren.plugin.adbase.core.AdShowTimeRecorder
import com.jalnoren.plugin.adbase.download.DownloadAdHelper
import com.jalnoren.plugin.adbase.immersive.ImmersiveAdManager
import com.jalnoren.plugin.adbase.pcinsert.ParentCenterInsertManager
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.jalnoren.plugin.adbase.wemedia.WeMediaManager
import com.jalnoren.plugin.adbase.welcomeactivity.WelcomeActivityLoader
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertManager
import com.jalnoren.plugin.adbase.welcomerightbottom.WelcomeRightBottomLoader
import com.jalnoren.plugin.base.PluginBaseHelper
import com.jalnoren.plugins.ad.AdRegistry
import com.jalnoren.plugins.ad.AdManager as AdSlots
import com.jalnoren.plugin.adbase.interstitial.InterstitialLoader
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoLoader
import com.jalnoren.plugins.interfaces.AdConfig2
import com.jalnoren.plugins.interfaces.AdListener
import com.jalnoren.plugins.interfaces.AdPluginApi
import com.jalnoren.plugins.interfaces.AdProvider
import com.jalnoren.plugins.interfaces.IBannerAdCallback
import com.jalnoren.plugins.interfaces.IBottomBannerAdCallback
import com.jalnoren.plugins.interfaces.IInsertedVideoAdCallback
import com.jalnoren.plugins.interfaces.IRewardedVideoAdCallback
import com.jalnoren.plugins.interfaces.ISplashAdCallback
import com.jalnoren.plugins.interfaces.SendDataCallback
import com.jalnoren.plugins.interfaces.WeMediaCallback
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import com.ralbetec.jalnoren.base.ActivityHelper
import com.ralbetec.jalnoren.baseservice.engine.EngineListener
import com.ralbetec.jalnoren.baseservice.engine.EngineManager
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule
import com.ralbetec.jalnoren.utils.RxBus

class PluginAdBase(context: Context?) : BaseAppModule<Any>(context), AdPluginApi,
    EngineListener {
    override fun adFirstPreLoad() {
        AdManager.postLoadInitialAds()
    }

    /**
     * Delegates to AdManager.canShowAd; isAdParentCenterInsertCanLoad reuses it with id 16.
     */
    override fun isAdCanLoad(placementId: Int): Boolean {
        return AdManager.canShowAd(placementId)
    }

    override fun goBackToHomePage() {
        super<EngineListener>.goBackToHomePage()
        // Set after the engine listener's own handling; read through isInWelcomePage().
        PluginAdBase.isInWelcomePage = true
    }

    override fun onGameLoaded() {
        super<EngineListener>.onGameLoaded()
        StartupFlowLogger.log("startup_flow", "onGameLoaded")
        // Within this class, AdManager is told the app config is ready only here, when the engine
        // reports a game load.
        AdManager.markAppConfigReady()
    }

    override fun onEngineStart() {
        StartupFlowLogger.log("startup_flow", "onEngineStart")
    }

    override fun onGameStart() {
        StartupFlowLogger.log("startup_flow", "onGameStart")
    }

    override fun onGameCompleted() {
        StartupFlowLogger.log("startup_flow", "onGameCompleted")
    }

    override fun onGameExit() {
        StartupFlowLogger.log("startup_flow", "onGameExit")
    }

    /**
     * Registers as an engine listener first, so goBackToHomePage, onGameLoaded and intoGame reach
     * this module, then fills the registry slots. Each slot holds one object, so a second call
     * replaces the earlier ones.
     */
    override fun initSDK() {
        EngineManager.addListener(this)
        injectionBanner()
        injectionBannerVideo()
        injectionBannerSplash()
        injectionInterstitial()
        injectionRewordVideo()
        injectionWelcomeActivity()
        injectionWelcomeRightBottom()
        injectionWelcomeInsert()
    }

    override fun initAdSDK() {
        AdManager.init()
    }

    override fun requestAdConfig() {
        AdManager.requestAdConfig(false)
    }

    /**
     * These five callback classes have no bodies, so they rely only on the interfaces' default
     * members.
     */
    class BannerCallback : IBannerAdCallback

    class BannerVideoCallback : IInsertedVideoAdCallback

    class BannerSplashCallback : IBottomBannerAdCallback
    class RewardVideoCallback : IRewardedVideoAdCallback

    class InterstitialCallback : ISplashAdCallback


    private fun injectionWelcomeRightBottom() {
        // The right-bottom loader fills the registry's fallback provider, while
        // injectionWelcomeActivity fills the primary one.
        AdRegistry.fallbackProvider = (object : AdProvider {
            override fun loadAd() {
                WelcomeRightBottomLoader.load()
            }

            override fun showAd(activity: Activity?, parenView: ViewGroup?) {
                WelcomeRightBottomLoader.show(activity, parenView)
            }

            override fun isAdReady(): Boolean {
                return WelcomeRightBottomLoader.isLoaded()
            }
        })
    }

    override fun parentCenterInsertReleaseAudio() {
        // Uses the same id 16 that isAdParentCenterInsertCanLoad checks.
        AdBaseUtil.releaseAudio(16)
    }

    override fun loadAdParentCenterInsert(iWeMediaCallback: WeMediaCallback?) {
        ParentCenterInsertManager.load(iWeMediaCallback)
    }

    override fun isAdParentCenterInsertCanLoad(): Boolean {
        return isAdCanLoad(16)
    }

    override fun showAdParentCenterInsert(rootView: ViewGroup?) {
        ParentCenterInsertManager.show(rootView)
    }

    override fun closeParentCenterInsert(context: Context?) {
        ParentCenterInsertManager.closeInsert(context)
    }

    override fun parentCenterInsertOnResume(activity: Activity?) {
        ParentCenterInsertManager.onResume(activity)
    }

    override fun parentCenterInsertOnPause(activity: Activity?) {
        ParentCenterInsertManager.onPause(activity)
    }

    override fun getImmersiveAdInfo(): String? {
        // Serializes ImmersiveAdManager.info with Gson, so callers receive a JSON string rather
        // than the object.
        return GsonUtils.toJson(ImmersiveAdManager.info)
    }

    /**
     * The show time is recorded before anything else. Both processes start the ad SDK, but only
     * the main process also runs PluginBaseHelper.init.
     */
    override fun afterSDKInit() {
        super.afterSDKInit()
        AdShowTimeRecorder.record()
        if (ActivityHelper.isMainProcess()) {
            initAdSDK()
            PluginBaseHelper.init()
        } else {
            initAdSDK()
        }
    }

    override fun onAppForeground() {
        super.onAppForeground()
        BBAdPlatformStrategy.onForeground()
        // Posts true on the IS_PLAY_REWARD_AD event when the app comes to the foreground and false
        // when it goes to the background, so subscribers follow app visibility.
        RxBus.get().post("IS_PLAY_REWARD_AD", true)
    }

    override fun onAppBackground() {
        super.onAppBackground()
        BBAdPlatformStrategy.onBackground()
        RxBus.get().post("IS_PLAY_REWARD_AD", false)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        BannerLifecycleManager.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        BannerLifecycleManager.onActivityPaused(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // On destroy the banner manager runs before super, whereas resume and pause call super
        // first.
        BannerLifecycleManager.onActivityDestroyed(activity)
        super.onActivityDestroyed(activity)
    }

    override fun autoRegister() = true

    override fun getModuleImpl(): Any = this

    override fun getModuleName(): String = "AdBase"

    override fun desc(): String = "广告基础组件2"

    companion object {
        /**
         * Lives in the companion, so all instances in the process share one flag. It starts false,
         * so the welcome page counts as not shown until a caller or goBackToHomePage sets it.
         */
        private var isInWelcomePage = false

        fun setInWelcomePage(inWelcomePage: Boolean) {
            PluginAdBase.isInWelcomePage = inWelcomePage
        }

        fun isInWelcomePage(): Boolean {
            return PluginAdBase.isInWelcomePage
        }
    }

    /**
     * Each AdConfig2 hook forwards to WelcomeInsertManager. showInsert skips a null activity,
     * onInsertNoop does nothing, and preloadInsert releases audio for id 4.
     */
    class WelcomeInsertCallback : AdConfig2 {
        override fun loadInsert() {
            WelcomeInsertManager.load()
        }

        override fun isInsertReady(): Boolean {
            return WelcomeInsertManager.isLoaded()
        }

        override fun showInsert(activity: Activity?) {
            if (activity != null) {
                WelcomeInsertManager.show(activity, null)
            }
        }

        override fun resumeInsert(activity: Activity?) {
            WelcomeInsertManager.onResume(activity)
        }

        override fun onInsertNoop() {
        }

        override fun onInsertShown() {
            WelcomeInsertManager.showAd()
        }

        override fun onInsertPause(activity: Activity?) {
            WelcomeInsertManager.onPause(activity)
        }

        override fun preloadInsert() {
            AdBaseUtil.releaseAudio(4)
        }
    }

    private fun injectionWelcomeInsert() {
        AdRegistry.adConfig = WelcomeInsertCallback()
    }

    private fun injectionBanner() {
        AdSlots.banner = BannerLifecycleManager
        AdRegistry.bannerAd = BannerCallback()
    }

    private fun injectionBannerVideo() {
        AdRegistry.interstitialAd = BannerVideoCallback()
    }

    private fun injectionBannerSplash() {
        AdRegistry.rewardAd = BannerSplashCallback()
    }

    private fun injectionInterstitial() {
        AdSlots.interstitial = InterstitialLoader
        AdRegistry.splashAd = InterstitialCallback()
    }

    private fun injectionRewordVideo() {
        AdSlots.rewordVideo = RewardVideoLoader
        AdRegistry.nativeAd = RewardVideoCallback()
    }

    private fun injectionWelcomeActivity() {
        AdRegistry.primaryProvider = (WelcomeActivityCallback())
    }

    /**
     * Forwards load, show and readiness to WelcomeActivityLoader; injectionWelcomeActivity
     * registers it as the primary provider.
     */
    class WelcomeActivityCallback : AdProvider {
        override fun loadAd() {
            WelcomeActivityLoader.load()
        }

        override fun showAd(activity: Activity?, parenView: ViewGroup?) {
            WelcomeActivityLoader.show(activity, parenView)
        }

        override fun isAdReady(): Boolean {
            return WelcomeActivityLoader.isLoaded()
        }
    }

    override fun initHomePage() {
        super<EngineListener>.initHomePage()
    }

    override fun intoGame() {
        super<EngineListener>.intoGame()
        // Cleared on entering a game, the counterpart of goBackToHomePage setting it.
        PluginAdBase.isInWelcomePage = false
    }

    override fun weMediaNext(
        appKey: String?,
        appName: String?,
        adPlace: String?,
        isCancel: Boolean
    ) {
        // Packs the arguments into a fresh WeMediaData; adPlace is stored in its places field.
        val data = WeMediaData()
        data.appKey = appKey
        data.appName = appName
        data.isCancel = isCancel
        data.places = adPlace
        WeMediaManager.getInstance().send(data)
    }

    override fun sendDataWhenExit(iadSendDataCallback: SendDataCallback) {
        // Runs against whatever activity is current at exit; the caller's onFinish fires only when
        // the strategy invokes the lambda.
        BBAdPlatformStrategy.sendDataWhenExit(
            ActivityHelper.currentActivity()
        ) { iadSendDataCallback.onFinish() }
    }

    override fun closeDownloadAd(activity: Activity?) {
        // Each download-ad method fetches the helper through DownloadAdHelper.get() rather than
        // keeping a reference.
        DownloadAdHelper.getInstance().closeAd(activity)
    }

    override fun loadDownloadAd() {
        DownloadAdHelper.getInstance().load()
    }

    /**
     * Computed on every read, so it reflects the helper's state at that moment.
     */
    override val isDownloadAdLoaded: Boolean
        get() = DownloadAdHelper.getInstance().isLoaded()

    override fun showDownloadAd(
        activity: Activity?,
        viewGroup: ViewGroup?,
        listener: AdListener?
    ) {
        DownloadAdHelper.getInstance().showAd(activity, viewGroup, listener)
    }
}
