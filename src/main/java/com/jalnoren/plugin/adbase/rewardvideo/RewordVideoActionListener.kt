/*
 * Callback told when a reward video is dismissed, with whether the reward was earned.
 */
package com.jalnoren.plugin.adbase.rewardvideo

/**
 * 激励视频关闭的回调：isAward 为是否获得奖励
 */
interface RewordVideoActionListener {
    fun onADDismiss(isAward: Boolean)
}
