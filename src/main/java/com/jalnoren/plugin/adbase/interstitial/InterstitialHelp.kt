/*
 * Gates and launches interstitial ads through a singleton that wraps one InterstitialProvider via
 * BaseHelper. show(isShowLoading) first calls isLoaded(true), which checks the provider's
 * frequency limit before the parent's checks. It then records a show-entry stat and starts
 * AdBridgeActivity with a loading flag that handleIsShowLoading narrows using the configured
 * display-day count. showByBridge chooses between opening NativeInterstitialActivity and passing
 * the activity and listener to the provider. isCanLoad adds paid-user and remove-ads checks ahead
 * of the parent's checks, and close and onDestroy forward straight to the provider.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.app.Activity
import android.content.Intent
import com.jalnoren.app.App
import com.jalnoren.bean.CommonConfig
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.BaseHelper
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity
import com.jalnoren.plugin.adbase.utils.TrackUtil
import com.jalnoren.plugins.pao.RemoveAdsPao
import com.jalnoren.utils.TimeUtil
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.baseservice.BBAppHelper

object InterstitialHelp : BaseHelper<BInterstitial, InterstitialProvider>(InterstitialProvider()) {

    /**
     * 根据 interstitialLoadingDisplayDays 判断弹出插屏广告前是否出现 Loading 效果
     * @return
     * 0 : 永不展示 loading
     * > 0：初次安装后N天内弹出都需要 loading
     * 其余情况：一直都出现 loading
     */
    private fun handleIsShowLoading(isLoading: Boolean): Boolean {
        // Config can only turn a true request into false, never the other way round.
        if (!isLoading) {
            return isLoading
        }
        val displayDays = CommonConfig.get().interstitialLoadingDisplayDays
        return when {
            displayDays == 0 -> false
            // A positive count limits loading to the first days after a first install.
            displayDays > 0 -> {
                // 仅首次安装时判断
                if (BBAppHelper.getAppStartInfo().isFirstInstall) {
                    val firstStartTime = BBAppHelper.getAppStartInfo().firstStartTime
                    val diffByDay = TimeUtil.daySub(System.currentTimeMillis(), firstStartTime)
                    // The diffByDay >= 0 test is already implied, because displayDays is positive
                    // here. For example, with displayDays 3, a day difference of 3 or more returns
                    // false, while 0 to 2 keep the loading. A negative difference also keeps it.
                    if (diffByDay >= 0 && diffByDay >= displayDays) {
                        false
                    } else {
                        isLoading
                    }
                } else {
                    // On a start that isn't a first install, the day count is ignored and loading
                    // stays on.
                    isLoading
                }
            }
            else -> {
                // Negative values fall through to here and keep loading on.
                isLoading
            }
        }
    }

    fun close(activity: Activity) {
        provider.close(activity)
    }

    /**
     * The paid check runs first so paid users are tracked with IS_VIP when events are recorded; the
     * remove-ads case returns false without any tracking.
     */
    override fun isCanLoad(isRecordEvent: Boolean): Boolean {
        // 付费用户不展示广告
        if (BBPayHelper.isPaid()) {
            log("已经付费不展示广告")
            if (isRecordEvent) {
                TrackUtil.AppStatEntryAdScene(provider.mPlacementId, false, StatConst.ShowFailReason.IS_VIP)
            }
            return false
        }
        if (RemoveAdsPao.isCanRemoveAds()) {
            log("已经达到累计观看激励次数不展示广告")
            return false
        }
        // 此处放在父类最后判断
        return super.isCanLoad(isRecordEvent)
    }

    /**
     * The frequency limit is checked before super. When the limit is hit, the parent's checks are
     * skipped and LIMITED is the reason tracked.
     */
    override fun isLoaded(isRecordEvent: Boolean): Boolean {
        // 进行展示频次判断
        if (!provider.isCanShow()) {
            if (isRecordEvent) {
                TrackUtil.AppStatEntryAdScene(provider.mPlacementId, false, StatConst.ShowFailReason.LIMITED)
            }
            return false
        }
        // 此处放在父类最后判断
        return super.isLoaded(isRecordEvent)
    }

    override fun log(msg: String) {
        DebugHelper.logIn(msg)
    }

    fun onDestroy() {
        provider.onDestroy()
    }

    /**
     * 挑选合适的形式进行插屏广告展示
     */
    fun show(isShowLoading: Boolean): Boolean {

        // Passing true lets a failed frequency check record LIMITED.
        if (!isLoaded(true)) {
            return false
        }

        // This success stat is recorded before the bridge Activity starts, so it counts the
        // attempt and not a confirmed display.
        TrackUtil.AppStatEntryAdScene(provider.mPlacementId, true, null)

        // 跳转到 AdBridgeActivity 进行展示
        AdBridgeActivity.launch(App.get().getCurAct(), handleIsShowLoading(isShowLoading))

        return true
    }

    /**
     * 根据配置选择展示 Activity 页面或直接展示插屏广告
     */
    fun showByBridge(activity: Activity, listener: InterstitialPageListener) {
        // In the Activity branch the listener isn't passed on, so callbacks only reach callers
        // through the direct-show path.
        if (provider.isShowActivity()) {
            // 展示 Activity
            log("展示方式:展示一个Activity页面嵌入广告")
            val intent = Intent(activity, NativeInterstitialActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null)
        } else {
            // 直接展示插屏
            show(activity, listener)
            log("展示方式:直接展示插屏广告")
        }
    }

    /**
     * Unlike showByBridge, this accepts a null listener and passes it unchanged to the provider.
     */
    fun show(activity: Activity, interstitialPageListener: InterstitialPageListener?) {
        provider.show(activity, interstitialPageListener)
    }
}
