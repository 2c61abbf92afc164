/*
 * Holds a pending continue action and cancel action per app key until the game's reply arrives.
 * send then runs one of the two and drops the entry.
 */
package com.jalnoren.plugin.adbase.wemedia

import com.jalnoren.bean.WeMediaData

/**
 * 自媒体点击流程的下一步：点击时登记的继续/取消动作，等游戏（weMediaNext）回复后执行其一
 */
class WeMediaManager {

    private val pending = HashMap<String, Pair<Runnable?, Runnable?>>()

    /** 登记某个应用点击后待确认的继续与取消动作 */
    fun onAction(appKey: String, next: Runnable?, cancel: Runnable?) {
        // A second onAction for the same key replaces the earlier pair.
        synchronized(pending) { pending[appKey] = Pair(next, cancel) }
    }

    fun send(data: WeMediaData) {
        // Removal under the lock makes each registration run at most once, and replies for unknown
        // keys are ignored. The chosen action runs outside the lock.
        val action = synchronized(pending) { pending.remove(data.appKey) } ?: return
        if (data.isCancel) action.second?.run() else action.first?.run()
    }

    companion object {
        private val instance = WeMediaManager()

        @JvmStatic
        fun getInstance(): WeMediaManager = instance
    }
}
