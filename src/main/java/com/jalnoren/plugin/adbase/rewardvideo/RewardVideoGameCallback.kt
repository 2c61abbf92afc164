/*
 * Sends reward-video results to the game through GameCallbackManager. The award callback carries
 * RESULT as "success" or "fail"; the close callback carries no parameters.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import com.jalnoren.utils.GameCallbackManager

/**
 * 把激励视频的结果告诉游戏：是否获得奖励，以及视频页已关闭
 */
object RewardVideoGameCallback {

    const val AWARD_CALLBACK = "INSPIRE_VIDEO_AWARD"
    const val CLOSE_CALLBACK = "INSPIRE_VIDEO_CLOSE"

    fun sendAward(isAward: Boolean) {
        GameCallbackManager.gameCallback(AWARD_CALLBACK, "RESULT", if (isAward) "success" else "fail")
    }

    fun sendClose() {
        GameCallbackManager.gameCallback(CLOSE_CALLBACK)
    }
}
