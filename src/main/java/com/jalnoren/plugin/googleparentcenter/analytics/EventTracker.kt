/*
 * Records the space-management analytics events through AnalysisManager. The action and dialog
 * events carry the given action as their attribute, and the finish event carries none.
 */
package com.jalnoren.plugin.googleparentcenter.analytics

import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * 空间管理的统计事件
 */
object EventTracker {
    private const val EVENT_ACTION = "pc_space_manager_action"
    private const val EVENT_DIALOG = "pc_space_manager_dialog"
    private const val EVENT_FINISH = "pc_space_manager_confirm_show"

    @JvmStatic
    fun reportAction(action: String) {
        AnalysisManager.recordEvent(EVENT_ACTION, action)
    }

    @JvmStatic
    fun reportDialogAction(action: String) {
        AnalysisManager.recordEvent(EVENT_DIALOG, action)
    }

    @JvmStatic
    fun reportFinish() {
        AnalysisManager.recordEvent(EVENT_FINISH)
    }
}
