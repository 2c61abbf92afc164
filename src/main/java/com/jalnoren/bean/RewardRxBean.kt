package com.jalnoren.bean

/**
 * 激励视频结果的 RxBus 消息：isReward 为是否获得奖励
 */
class RewardRxBean(val isReward: Boolean) {
    companion object {
        const val TAG = "TAG_REWARD_RX_BEAN"
    }
}
