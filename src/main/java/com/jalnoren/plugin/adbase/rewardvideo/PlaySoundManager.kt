/*
 * Plays the reward-video feedback sounds (award failed, no network, not on WiFi) through SoundUtil
 * and shows the award-failed message as a short toast. Each call is independent and holds no
 * state.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import com.jalnoren.plugin.adbase.R
import com.jalnoren.utils.SoundUtil
import com.jalnoren.utils.ToastUtil

/**
 * 激励视频的提示音与提示：未获得奖励、无网络、非 WiFi
 */
object PlaySoundManager {

    fun playADAwardFailedSound() {
        SoundUtil.get().playEffect(R.raw.adbase_award_failed)
    }

    fun showADAwardFailedToast() {
        ToastUtil.showToastShort(R.string.ad_award_failed)
    }

    fun playNoNetSound() {
        SoundUtil.get().playEffect(R.raw.adbase_no_net)
    }

    fun playNoWifiSound() {
        SoundUtil.get().playEffect(R.raw.adbase_no_wifi)
    }
}
