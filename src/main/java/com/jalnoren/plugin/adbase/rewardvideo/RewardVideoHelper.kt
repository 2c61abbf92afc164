/*
 * Drives a rewarded video from a user tap to the reward result sent to listeners. show applies an
 * 800 ms duplicate-tap guard, then the loaded, network and Wi-Fi checks, and any false outcome
 * ends in closeAd(false). Once playback starts, the provider's dismiss callback stores the award
 * flag in isRewordSucceed and calls closePage. closePage broadcasts the result over two RxBus tags
 * and RewardVideoGameCallback, then plays a failure sound and toast when there was no award.
 * isRewordSucceed is shared state that each real show resets to false.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import com.jalnoren.app.App
import com.jalnoren.bean.RewardRxBean
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.BaseHelper
import com.jalnoren.plugin.adbase.utils.TrackUtil
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.utils.RxBus
import jonathanfinerty.once.Once

object RewardVideoHelper : BaseHelper<BRewardVideo, RewardVideoProvider>(RewardVideoProvider()) {

    /**
     * 记录当前激励视频是否观看成功
     */
    private var isRewordSucceed = false

    /**
     * 广告关闭回调，触发给子游戏的处理
     */
    fun closeAd(isAward: Boolean) {
        // 发送广播，通知奖励结果
        log("closeAd isAward :" + isAward)
        // Two RxBus posts are made: a RewardRxBean under its own tag and the raw Boolean under a
        // string tag.
        RxBus.get().post(RewardRxBean.TAG, RewardRxBean(isAward))
        RxBus.get().post("TAG_KEY_REWARD_RESULT", isAward)
        // sendAward comes before sendClose, so game code sees the result before the close notice.
        RewardVideoGameCallback.sendAward(isAward)
        RewardVideoGameCallback.sendClose()
    }

    fun closePage() {
        log("closePage")
        // 根据是否播放完毕判定是否发放奖励
        closeAd(isRewordSucceed)
        // 播放相关音效
        playNoAwardSound(isRewordSucceed)
    }

    /**
     * Only the no-award case plays a sound and shows a toast. A successful award is silent here.
     */
    private fun playNoAwardSound(isAdWard: Boolean) {
        if (!isAdWard) {
            PlaySoundManager.playADAwardFailedSound()
            PlaySoundManager.showADAwardFailedToast()
        }
    }

    /**
     * Returns whether the flow went ahead. It also returns true when the verify dialog opens,
     * because that result arrives later through the listener.
     */
    private fun showRewardVideo(isNeedNetVerify: Boolean, isNeedWifiVerify: Boolean): Boolean {
        // 800毫秒内的重复点击直接忽略
        if (Once.beenDone(
                800L,
                RewardVideoHelper.toString()
            )
        ) return false
        //记录本次点击
        Once.markDone(RewardVideoHelper.toString())
        val flag: Boolean
        // This check runs after the tap has been marked, so even a failed attempt blocks further
        // taps for 800 ms.
        if (!RewardVideoHelper.isLoaded(true)) {
            //广告未加载完成，提示玩家稍后再试
            ToastUtil.showToastShort(App.get().getString(R.string.loading_please_wait))
            flag = false
        } else if (isNeedNetVerify && !NetUtil.isNetActive()) {
            //网络已断开，无法播放视频
            ToastUtil.showToastShort(App.get().getString(R.string.no_network))
            //播放网络错误音效，请检查网络
            PlaySoundManager.playNoNetSound()
            // Only the offline branch tracks a failure stat here. The not-loaded branch relies on
            // isLoaded(true).
            TrackUtil.AppStatEntryAdScene(provider.mPlacementId, false, StatConst.ShowFailReason.NO_NET)
            flag = false
        } else {
            flag = if (isNeedWifiVerify && NetUtil.isUseTraffic()) {
                ToastUtil.showToastShort(App.get().getString(R.string.no_wifi))
                //播放流量提示音效，请连接wifi
                PlaySoundManager.playNoWifiSound()
                // The verify result is asynchronous. Returning true keeps show() from calling
                // closeAd(false) right away, and each listener path calls closeAd(false) itself on
                // failure.
                VerifyPao.showVerify(6, 10014, "激励视频", object : VerifyListener {
                    /**
                     * 验证未通过
                     */
                    override fun verifyFailure(isLock: Boolean) {
                        TrackUtil.AppStatEntryAdScene(provider.mPlacementId, false, StatConst.ShowFailReason.LIMITED)
                        closeAd(false)
                    }

                    /**
                     * 验证通过
                     */
                    override fun verifySuccessful() {
                        // Passing verification goes straight to playback without rechecking the
                        // load or network state.
                        val curFlag = showRewardVideo()
                        if (!curFlag) {
                            closeAd(false)
                        }
                    }
                })
                true
            } else {
                showRewardVideo()
            }
        }
        return flag
    }

    /**
     * Reads true only after a dismiss with an award, until the next showRewardVideo() resets it.
     */
    fun isRewordSucceed(): Boolean {
        return isRewordSucceed
    }

    override fun log(msg: String) {
        DebugHelper.logRv(msg)
    }

    fun retryLoad() {
        provider.retryLoad()
    }

    /**
     * Lets other code overwrite the flag that closePage later reports.
     */
    fun setRewordSucceed(isRewordSucceed: Boolean) {
        this.isRewordSucceed = isRewordSucceed
    }

    fun show(isNetVerify: Boolean, isTrafficVerify: Boolean) {
        log("show")
        val isSuccess = showRewardVideo(isNetVerify, isTrafficVerify)
        // Every false path ends as a no-award close, including the 800 ms tap guard.
        if (!isSuccess) {
            closeAd(false)
        }
    }

    /**
     * 显示激励视频，不含网络判断
     */
    private fun showRewardVideo(): Boolean {
        // The flag is reset so isRewordSucceed() reads false while the video plays.
        isRewordSucceed = false
        val curAct = App.get().getCurAct()
        // With no current Activity nothing is shown, yet the stat and true are still returned, so
        // show() makes no closeAd call.
        curAct?.apply {
            provider.show(this, object : RewordVideoActionListener {
                override fun onADDismiss(isAward: Boolean) {
                    // isAward comes from the provider's reward or video-complete events.
                    isRewordSucceed = isAward
                    closePage()
                }
            })
        }
        TrackUtil.AppStatEntryAdScene(provider.mPlacementId, true, null)
        return true
    }

}
