/*
 * Counts completed rewarded videos, and when the configured count is reached it stores an unlock
 * end time in SpUtil; isUnlocked is true while the current time is before that end. A ticker on
 * the main looper posts itself every second to send the formatted remaining time to the single
 * listener, and calls onFinish once the end has passed. The config is read on each use, with
 * defaults of 1 view and 30 minutes.
 */
package com.jalnoren.plugin.removeads.help

import android.os.Handler
import android.os.Looper
import com.jalnoren.config.ConfigConstants
import com.jalnoren.config.ConfigManager
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.TimeUtil

/**
 * 看激励视频换免广告时长：看满 maxCount 次解锁 freeMinutes 分钟，解锁期间每秒回调剩余时间，到期回调结束。
 * 配置来自远程配置 matrix_Overseas_Reward_Remove_Ad_Config。
 */
object RemoveAdsHelper {

    interface Listener {
        fun onTimeChanged(time: String)
        fun onFinish()
    }

    /** 远程配置：解锁所需观看次数与免广告分钟数 */
    class RewardConfig {
        /**
         * These defaults apply whenever ConfigManager returns no config.
         */
        var maxCount: Int = 1
        var freeMinutes: Int = 30
    }

    private const val KEY_WATCHED = "remove_ads_reward_watched"
    private const val KEY_UNLOCK_END = "remove_ads_reward_unlock_end"

    private val handler = Handler(Looper.getMainLooper())
    private var listener: Listener? = null
    /**
     * Runs on the main thread. Once the time left reaches 0 it stops posting itself, so each run
     * ends with one onFinish.
     */
    private val ticker = object : Runnable {
        override fun run() {
            val left = unlockEnd() - System.currentTimeMillis()
            if (left <= 0) {
                listener?.onFinish()
                return
            }
            // Integer division drops partial seconds: 90,500 ms left is shown as 90 seconds.
            listener?.onTimeChanged(TimeUtil.formatSeconds(left / 1000))
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Read again on every call, so a change in the remote config takes effect at the next use.
     */
    private fun config(): RewardConfig =
        ConfigManager.getInstance().getConfig(ConfigConstants.REWARD_REMOVE_AD_CONFIG, null, RewardConfig::class.java) ?: RewardConfig()

    /**
     * Returns 0 when there has never been an unlock, which is always in the past, so isUnlocked is
     * then false.
     */
    private fun unlockEnd(): Long = SpUtil.getLong(KEY_UNLOCK_END, 0L)

    /** 设置倒计时监听；解锁中则立即开始回调 */
    fun setListener(listener: Listener?) {
        this.listener = listener
        // Removing the pending tick first keeps at most one tick queued, so repeated calls do not
        // speed up the countdown.
        handler.removeCallbacks(ticker)
        // When not unlocked, nothing is posted, and the new listener gets neither time updates nor
        // onFinish.
        if (isUnlocked()) handler.post(ticker)
    }

    /** 停止倒计时并去掉监听 */
    fun reset() {
        handler.removeCallbacks(ticker)
        listener = null
    }

    fun isUnlocked(): Boolean = System.currentTimeMillis() < unlockEnd()

    /** 解锁一次得到的免广告时长，如 "30 min" */
    fun getFreeTimeLeft(): String = "${config().freeMinutes} min"

    fun getWatchedCount(): Int = SpUtil.getInt(KEY_WATCHED, 0)

    fun getMaxWatchCount(): Int = config().maxCount

    /**
     * 看完一次激励视频：次数加一，看满则解锁免广告时长并从零计数
     */
    fun onRewardEarned() {
        // Example: with maxCount 3 and 2 already watched, watched becomes 3. That reaches the
        // limit, so the count resets to 0 and the end becomes now + 30 × 60,000 = now + 1,800,000
        // ms.
        val watched = getWatchedCount() + 1
        val config = config()
        // With maxCount set to 1 or less, every reward unlocks at once.
        if (watched >= config.maxCount) {
            SpUtil.putInt(KEY_WATCHED, 0)
            // The Long literal makes the multiplication Long, so large minute counts do not
            // overflow Int. A new unlock replaces the end time; it does not extend it.
            SpUtil.putLong(KEY_UNLOCK_END, System.currentTimeMillis() + config.freeMinutes * 60_000L)
            handler.removeCallbacks(ticker)
            // The tick is posted even when there is no listener; it then runs without output until
            // the end time.
            handler.post(ticker)
        } else {
            SpUtil.putInt(KEY_WATCHED, watched)
        }
    }
}
