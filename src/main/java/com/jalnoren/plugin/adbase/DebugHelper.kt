/*
 * Registers a debug page and three ad-control groups with DebugSystemManager, and offers tagged
 * logging for each ad type. Each group comes from createAdGroup, which wraps a position number, a
 * name, a description and a lambda that builds a map from button label to click listener. Those
 * listeners call straight into the interstitial, banner or reward-video objects on AdManager, and
 * only toast results back to the user. The log helpers all send the shared AD_TAG together with
 * one tag for the ad type.
 */
package com.jalnoren.plugin.adbase

import android.view.View
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.ds.base.DebugSystemManager
import com.ralbetec.jalnoren.ds.base.ad.AdGroup
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.utils.ToastUtil

object DebugHelper {

    /**
     * 广告日志总TAG
     */
    const val AD_TAG = "JalnoRenAd"

    /**
     * BANNER跟踪日志
     */
    const val BANNER_TAG = "BANNER_AD"

    /**
     * 插屏跟踪日志
     */
    const val INTERSTITIAL_TAG = "INTERSTITIAL_AD"

    /**
     * 家长中心插日志
     */
    const val PARENT_INSERT = "PARENT_INSERT"

    /**
     * 激励视频跟踪日志
     */
    const val REWARDVIDEO_TAG = "REWARDVIDEO_AD"

    /**
     * 开屏日志TAG
     */
    const val WELCOME_ACTIVITY = "WELCOME_ACTIVITY"

    /**
     * 开屏日志TAG
     */
    const val WELCOME_INSERT = "WelcomeInsert_TAG"

    /**
     * 创建Debug模拟页面
     */
    fun createDebugSystemPage() {
        //1.添加测试页面
        addTestView()
        //2.添加插屏广告组件
        DebugSystemManager.getInstance().addAdWidget(getInterstitialDebug())
        //3.添加Banner广告组件
        DebugSystemManager.getInstance().addAdWidget(getBannerDebug())
        //4.添加激励视频广告组件
        DebugSystemManager.getInstance().addAdWidget(getRewardVideoDebug())
    }

    /**
     * Adds a DebugPageWidgetGroup as its own page, separate from the ad widgets that
     * createDebugSystemPage adds afterwards.
     */
    private fun addTestView() {
        //1.1添加页面
        val debugPageWidgetGroup = DebugPageWidgetGroup()
        DebugSystemManager.getInstance().addPage(debugPageWidgetGroup)
    }

    /**
     * 获取插屏组件模拟
     */
    private fun getInterstitialDebug(): AdGroup {
        // The lambda is passed to DebugAdGroup without being called, so the listener map is built
        // only when that class invokes it.
        val debugAdGroup = createAdGroup(21, "插屏广告", "所有插屏广告列表") {
            // mutableMapOf gives a LinkedHashMap, so the labels keep the order in which they are
            // inserted here.
            val mapList: MutableMap<String, View.OnClickListener> = mutableMapOf()
            mapList["是否加载"] = View.OnClickListener {
                if (AdManager.interstitial.isLoaded()) {
                    ToastUtil.showToastShort("插屏广告已加载")
                } else {
                    ToastUtil.showToastShort("插屏广告未加载")
                }
            }
            mapList["加载"] = View.OnClickListener {
                AdManager.interstitial.load()
            }
            mapList["展示"] = View.OnClickListener {
                // The "展示" and "展示(L)" buttons differ only in the boolean passed to show.
                AdManager.interstitial.show(false)
            }
            mapList["展示(L)"] = View.OnClickListener {
                AdManager.interstitial.show(true)
            }
            mapList
        }
        return debugAdGroup
    }

    /**
     * 获取Banner广告组件
     */
    private fun getBannerDebug(): AdGroup {
        // Unlike the other two groups, the banner group has no load-state check; it offers only
        // preload and remove-all.
        val bannerDebugGroup = createAdGroup(17, "Banner广告", "所有Banner广告列表") {
            val mapList: MutableMap<String, View.OnClickListener> = mutableMapOf()
            mapList["预加载"] = View.OnClickListener {
                AdManager.banner.preLoad()
            }
            mapList["移除"] = View.OnClickListener {
                AdManager.banner.removeAllBanner()
            }
            mapList
        }
        return bannerDebugGroup
    }

    /**
     * 获取激励视频广告组件
     */
    private fun getRewardVideoDebug(): AdGroup {
        // The reward-video group follows the same pattern as the interstitial group, but its show
        // call takes no argument.
        return createAdGroup(23, "激励视频", "所有激励视频广告列表") {
            val mapList: MutableMap<String, View.OnClickListener> = mutableMapOf()
            mapList["是否加载"] = View.OnClickListener {
                if (AdManager.rewordVideo.isLoaded()) {
                    ToastUtil.showToastShort("激励视频已加载")
                } else {
                    ToastUtil.showToastShort("激励视频未加载")
                }
            }
            mapList["加载"] = View.OnClickListener {
                AdManager.rewordVideo.load()
            }
            mapList["展示"] = View.OnClickListener {
                AdManager.rewordVideo.show()
            }
            mapList
        }
    }

    /**
     * 创建广告组
     */
    private fun createAdGroup(
        adPosition: Int,
        name: String,
        des: String,
        funGetButtons: () -> Map<String, View.OnClickListener>
    ): AdGroup {
        // The last argument joins name and position, so the banner group is titled "Banner广告:17".
        val debugAdGroup = DebugAdGroup(
            des,
            adPosition,
            funGetButtons,
            name + ":" + adPosition
        )
        // Every group built here is marked unfolded.
        debugAdGroup.unfold = true
        return debugAdGroup
    }

    /**
     * Every log helper attaches AD_TAG plus one type tag, so logBa tags a message with both
     * "JalnoRenAd" and "BANNER_AD".
     */
    fun logBa(msg: String) {
        LogUtil.addTags(AD_TAG, BANNER_TAG).log(msg)
    }

    fun logIn(msg: String) {
        LogUtil.addTags(AD_TAG, INTERSTITIAL_TAG).log(msg)
    }

    fun logRv(msg: String) {
        LogUtil.addTags(AD_TAG, REWARDVIDEO_TAG).log(msg)
    }

    fun logWelComeActivity(msg: String) {
        LogUtil.addTags(AD_TAG, WELCOME_ACTIVITY).log(msg)
    }

    fun logWelcomeInsert(msg: String) {
        LogUtil.addTags(AD_TAG, WELCOME_INSERT).log(msg)
    }

    /**
     * Uses the PARENT_INSERT tag, which is the only constant here whose name lacks the _TAG or _AD
     * suffix.
     */
    fun logPcInsert(msg: String) {
        LogUtil.addTags(AD_TAG, PARENT_INSERT).log(msg)
    }

}
