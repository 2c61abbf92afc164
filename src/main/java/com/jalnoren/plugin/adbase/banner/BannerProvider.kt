/*
 * Manages one banner ad slot: it builds and loads a BBanner, forwards its callbacks to the
 * caller's listener, refreshes it on a timer while the banner is visible, and reports how long the
 * slot was visible. showBanner or preLoad store the scene name and listener, then trigger load();
 * request() builds the ad once and reuses it. Each onLoad or onFail callback restarts the refresh
 * timer. The timer ticks once a second, closes the ad at the configured interval, and reloads it.
 * The flags isShowView and isPause gate the timer, and onPause, hideBannerView and removeBanner
 * flush the visible-time report.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.content.Context
import android.util.Pair
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.jalnoren.plugin.adbase.utils.TrackUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BBanner
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener
import com.ralbetec.jalnoren.base.BBHelper
import com.superdo.magina.autolayout.util.LayoutUtil
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers

class BannerProvider(placementId: Int) : BaseProvider<BBanner>(placementId) {

    private var listener: BBannerListener? = null
    private var activityName: String? = null
    private var adRefreshSubscription: Subscription? = null

    /**
     * 加载成功时间（单位ms），为0标识没有缓存广告
     */
    private var loadedTime: Long = 0

    /**
     * Overrides the base class retry delays with two entries of 30 000 ms each.
     */
    override val retryIntervals: List<Long> = arrayListOf(30L * 1000L, 30L * 1000L)

    /**
     * Start (ms) of the current period in which the game allows the banner to show; 0 means no
     * period is open.
     */
    private var viewExploreTime: Long = 0
    /**
     * Start (ms) of the ad's exposure within that period; 0 means the ad was not yet loaded when
     * the period began.
     */
    private var adShowTime: Long = 0
    private var isPause = false
    /**
     * Cleared on the first showBanner, so only that first call may reload an ad that already
     * exists.
     */
    private var isFirstShow = true

    var isShowView = false
    /**
     * Set by show() and cleared by onLoad, so each loaded ad is put into a container at most once.
     */
    private var isExplore: Boolean = false

    /**
     * Seconds counted so far toward the next refresh. stopAutoRefresh does not reset it, so after
     * a pause the count continues where it stopped.
     */
    private var autoRefreshTime: Long = 0

    override fun log(msg: String) {
        DebugHelper.logBa(msg)
    }

    override fun request() {
        log("request")
        // The BBanner and its listener are built only once; later calls just call load() again on
        // the same instance.
        if (bAd == null) {
            val mBannerAd = BBanner()
            val bannerParam = AdParam.Banner()
            // Placement 70 gets a width of 90% of the phone height, converted to dp, and no height
            // or per-provider maps. Other placements default to 320x50 dp plus per-provider
            // overrides.
            if (mPlacementId == 70) {
                bannerParam.setWidth(UIUtil.px2Dip(LayoutUtil.float2Int(App.getPhoneConf().height * 0.9f)))
            } else {
                bannerParam.setWidth(320)
                bannerParam.setHeight(50)
                configWidthAndHeight(bannerParam)
            }
            bannerParam.setDefaultBaseNativeView(null)
            bannerParam.setLandscape(!App.get().isScreenVertical)
            bannerParam.setScene(activityName)
            mBannerAd.setParam(bannerParam)
            mBannerAd.setAdPlacementId(mPlacementId)
            mBannerAd.setListener(object : BBannerListener {
                override fun onClose(result: BAdInfo) {
                    log("onClose")
                    listener?.onClose(result)
                }

                override fun onShow(result: BAdInfo) {
                    log("onShow")
                    listener?.onShow(result)
                }

                override fun onLoad(result: BAdInfo) {
                    log("onLoad")
                    isExplore = false
                    val now: Long = System.currentTimeMillis()
                    // The exposure clock starts here only when the banner is already visible and
                    // no exposure is being timed. If the banner is hidden, updateTimeValue starts
                    // it later.
                    if (isShowView && adShowTime == 0L) {
                        adShowTime = now
                        log("banner时长统计：onLoad 游戏允许展示开始:$viewExploreTime ,广告曝光开始：${adShowTime}")
                    }
                    loadedTime = now
                    listener?.onLoad(result)
                    //开始自动刷新
                    startAutoRefresh()
                }

                override fun onFail(error: AdError) {
                    log("onFail")
                    listener?.onFail(error)
                    //开始自动刷新
                    startAutoRefresh()
                }

                override fun onClick(result: BAdInfo) {
                    log("onClick")
                    listener?.onClick(result)
                }
            })
            bAd = mBannerAd
        }
        //调用加载
        bAd?.load(getContext())
    }

    /**
     * Fills per-provider size maps given in layout units, then converts each value to pixels via
     * getUnitSize and then to dp.
     */
    private fun configWidthAndHeight(bannerParam: AdParam.Banner) {
        val widthMap = HashMap<Pair<AdProviderType, Int>, Int>()
        val heightMap = HashMap<Pair<AdProviderType, Int>, Int>()
        configWidthAndHeight(widthMap, heightMap)

        for (entry in widthMap.entries) {
            //按布局单位换算成像素，再转为dp
            entry.setValue(UIUtil.px2Dip(LayoutUtil.getUnitSize(entry.value).toInt()))
        }

        for (entry in heightMap.entries) {
            entry.setValue(UIUtil.px2Dip(LayoutUtil.getUnitSize(entry.value).toInt()))
        }

        bannerParam.setWidthMap(widthMap)
        bannerParam.setHeightMap(heightMap)
    }

    private fun configWidthAndHeight(
        widthMap: MutableMap<Pair<AdProviderType, Int>, Int>,
        heightMap: MutableMap<Pair<AdProviderType, Int>, Int>
    ) {
        widthMap[Pair(AdProviderType.CSJ, 0)] = 960
        heightMap[Pair(AdProviderType.CSJ, 0)] = 150

        widthMap[Pair(AdProviderType.CSJ, 2)] = 960
        // A height of 0 is passed through the conversion unchanged.
        heightMap[Pair(AdProviderType.CSJ, 2)] = 0

        // The ADMOB entry is added only when 960 layout units come to more than 320 dp on this
        // screen.
        val bannerWidth = UIUtil.px2Dip(LayoutUtil.getUnitSize(960).toInt())
        //宽度不大于320dp时不配置admob
        if (bannerWidth > 320) {
            widthMap[Pair(AdProviderType.ADMOB, 0)] = 960
            heightMap[Pair(AdProviderType.ADMOB, 0)] = 0
        }
    }

    /**
     * 正在加载时不开始自动刷新
     */
    fun startAutoRefresh() {
        // Does nothing while the banner is hidden or paused, when a timer is already running, or
        // while an ad is loading.
        if (!isShowView || isPause)
            return
        //已经定时，则不再定时
        if (adRefreshSubscription != null && !adRefreshSubscription!!.isUnsubscribed) {
            return
        }
        if (isLoading()) {
            return
        }

        //获取广告云控配置的刷新时间
        val adBannerConfig = AdManager.getPlacementConfig(17)
        //获取间隔 刷新时间 AdBannerConfig是毫秒 ，需要转成秒
        val timeInterval: Long = (adBannerConfig?.refreshInterval?.div(1000L)) ?: 0L
        log("自动刷新:自动刷新间隔 $timeInterval s")
        if (timeInterval <= 0) {
            return
        }

        adRefreshSubscription = Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .onBackpressureDrop()
            .subscribe(
                { _ ->
                    autoRefreshTime++
                    log("自动刷新:倒计时 $autoRefreshTime")
                    // With a 30 s interval, the 30th tick closes the ad, cancels this timer,
                    // resets the counter and calls load() 300 ms later. The next onLoad or onFail
                    // then starts a new timer.
                    if (autoRefreshTime >= timeInterval) {
                        bAd?.close(getContext())
                        stopAutoRefresh()
                        autoRefreshTime = 0L
                        log("自动刷新:倒计时结束触发自动刷新")
                        UIUtil.postTaskDelay({
                            load()
                        }, 300)
                    }
                },
                { e -> e.printStackTrace() }
            )
        cleanDelayLoad()
    }

    private fun stopAutoRefresh() {
        log("自动刷新:停止自动刷新")
        if (adRefreshSubscription != null) {
            adRefreshSubscription!!.unsubscribe()
            adRefreshSubscription = null
        }
    }

    override fun onResume(activity: Activity?) {
        super.onResume(activity)
        isPause = false
        startAutoRefresh()
        // The ad is resumed and a new visible period is started only if the game currently allows
        // the banner.
        if (isShowView) {
            bAd?.resume(activity)
            updateTimeValue()
        }
    }

    override fun onPause(activity: Activity?) {
        super.onPause(activity)
        isPause = true
        stopAutoRefresh()
        bAd?.pause(activity)
        // Pausing ends the visible period, so time in the background is never counted.
        sendShowTimeEvent()
    }

    /**
     * Banner 需要自己处理展示时长埋点
     */
    fun updateTimeValue() {
        //如果之前已经有数据了,则先处理
        if (0L != viewExploreTime) {
            // Flushes an unfinished period before starting a new one, so two periods are never
            // merged.
            sendShowTimeEvent()
        }
        viewExploreTime = System.currentTimeMillis()
        // If an ad is already cached, its exposure starts together with the visible period.
        if (0L != loadedTime) {
            adShowTime = viewExploreTime
        }
        log("banner时长统计：updateShowTime 游戏允许展示开始:$viewExploreTime ,广告曝光开始：${adShowTime}")
    }

    /**
     * 上报展示时长
     */
    @Synchronized
    private fun sendShowTimeEvent() {
        log("banner时长统计：开始")
        // Returns when no period is open. This makes a second call, such as the one hideBannerView
        // makes right after removeBanner's call, a no-op.
        if (viewExploreTime <= 0) {
            log("banner时长统计：终止，时长为0")
            return
        }
        log("banner时长统计：sendShowTimeEvent 游戏允许展示开始:$viewExploreTime ,广告曝光开始：${adShowTime}")
        val now: Long = System.currentTimeMillis()
        //游戏可见时长
        val visibilityTime: Int = ((now - viewExploreTime) / 1000).toInt()
        //广告展示时长,即 广告加载完成 到 展示结束的时长
        val adShowTime: Int = when (this.adShowTime != 0L) {
            true -> ((now - this.adShowTime) / 1000).toInt()
            false -> 0
        }

        //用完之后重置数据
        viewExploreTime = 0L
        this.adShowTime = 0L

        //取当前时间和开始时间的差,如果时长大于0,则上报事件
        if (visibilityTime <= 0) {
            return
        }
        TrackUtil.AppStatAdShowTimeAccumulated(mPlacementId, visibilityTime, adShowTime)
    }

    fun show(activity: Activity, container: ViewGroup) {
        if (!isShowView) return
        if (isExplore) return
        log("show")
        isExplore = true
        bAd?.show(activity, container)
    }

    private fun getContext(): Context {
        // Uses the activity registered under activityName if one is found, and otherwise the
        // application context.
        return App.get().getActivityByString(activityName) ?: BBHelper.getAppContext()
    }

    /**
     * 隐藏banner
     */
    fun hideBannerView() {
        isShowView = false
        stopAutoRefresh()
        sendShowTimeEvent()
    }

    /**
     * 重新展示banner
     */
    fun reDisplayBannerView(
        activity: Activity,
        container: ViewGroup
    ) {
        isShowView = true
        startAutoRefresh()
        show(activity, container)
    }

    fun hasAd(): Boolean {
        return loadedTime != 0L
    }

    /**
     * @param activityName 需要传递
     * @param listener 需要传递
     */
    fun showBanner(activityName: String?, listener: BBannerListener) {
        this.activityName = activityName
        this.listener = listener
        isShowView = true
        //这个判断不加入，每次展示都会重新走加载流程。
        if (bAd != null && (!isFirstShow || loadedTime != 0L)) {
            startAutoRefresh()
            return
        }
        isFirstShow = false
        load()
    }

    /**
     * 移除banner销毁时需要调用
     */
    fun removeBanner() {
        sendShowTimeEvent()
        hideBannerView()
        // Clearing loadedTime makes hasAd() return false. Setting bAd to null forces request() to
        // build a new BBanner next time.
        loadedTime = 0L
        stopDelayLoad()
        bAd = null
        listener = null
    }

    /**
     * 预加载
     */
    fun preLoad(activityName: String, listener: BBannerListener) {
        this.listener = listener
        this.activityName = activityName
        load()
    }
}
