/*
 * Owns one BRewardVideo for the reward-video placement. request builds it lazily, with a listener,
 * the first time and asks it to load, and show hands it to an Activity. The listener turns SDK
 * events into a single award flag, set by onReward or onVideoComplete, which onClose forwards to
 * the RewordVideoActionListener stored by show. A failed load that isn't a render error and
 * happens while nothing is showing schedules a delayed retry through the base class. A successful
 * load cancels that retry and posts a loaded signal on RxBus.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.app.Activity
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideoListener
import com.ralbetec.jalnoren.utils.RxBus

class RewardVideoProvider : BaseProvider<BRewardVideo>(
    ADPlacementIdType.REWARD_VIDEO
) {
    private var mListener: RewordVideoActionListener? = null
    private var isAward = false
    
    override fun log(msg: String) {
        DebugHelper.logRv(msg)
    }
    
    override fun request() {
        // A request that arrives while the ad is on screen is dropped, not queued.
        if (bAd?.isShowing() == true) {
            return
        }
        // Loading needs an Activity. With none, the call returns, and nothing here schedules a
        // retry.
        val curAct = App.get().getCurAct() ?: return
        // Built only once, so later requests reuse the same instance and listener.
        if (bAd == null) {
            bAd = BRewardVideo().apply {
                setParam(AdParam.RewardVideo())
                setAdPlacementId(mPlacementId)
                setListener(object : BRewardVideoListener {
                    override fun onClick(bAdInfo: BAdInfo?) {
                        log("onClick")
                    }
                    
                    override fun onClose(bAdInfo: BAdInfo?) {
                        log("onClose")
                        // Forwards the flag gathered since the last show, which is false if
                        // neither reward event fired.
                        mListener?.onADDismiss(isAward)
                    }
                    
                    override fun onFail(adError: AdError?) {
                        log("onFail")
                        // Render errors and failures during display don't start the delayed retry.
                        if (adError != null && !adError.isRenderError && !this@apply.isShowing()) {
                            startDelayLoad()
                        }
                    }
                    
                    override fun onLoad(bAdInfo: BAdInfo?) {
                        log("onLoad")
                        RxBus.get().post("TAG_KEY_REWARD_LOADED", true)
                        // 加载成功后停止延迟重试
                        cleanDelayLoad()
                    }
                    
                    override fun onReward(bAdInfo: BAdInfo?) {
                        log("onReward")
                        // Either this event or onVideoComplete is enough to grant the award.
                        isAward = true
                    }
                    
                    override fun onShow(bAdInfo: BAdInfo?) {
                        log("onShow")
                    }
                    
                    override fun onSkip(bAdInfo: BAdInfo?) {
                        log("onSkip")
                    }
                    
                    override fun onVideoCached(bAdInfo: BAdInfo?) {
                        log("onVideoCached")
                    }
                    
                    override fun onVideoComplete(bAdInfo: BAdInfo?) {
                        log("onVideoComplete")
                        isAward = true
                    }
                })
            }
        }
        // Load is called on every request, not only after the first build.
        bAd?.load(curAct)
    }
    
    fun show(activity: Activity, listener: RewordVideoActionListener) {
        cleanDelayLoad()
        // Reset on each show so a reward from an earlier video doesn't carry over.
        isAward = false
        this.mListener = listener
        // If request never built bAd, nothing is shown and the stored listener is never called.
        bAd?.show(activity)
    }
    
}
