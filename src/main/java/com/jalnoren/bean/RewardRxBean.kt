/*
 * Immutable event that holds only the reward flag; TAG is a fixed string constant.
 */
package com.jalnoren.bean

/**
 * 激励视频结束事件（RxBus）：isReward 为是否获得奖励
 */
class RewardRxBean(val isReward: Boolean) {
    companion object {
        const val TAG = "RewardRxBean"
    }
}
