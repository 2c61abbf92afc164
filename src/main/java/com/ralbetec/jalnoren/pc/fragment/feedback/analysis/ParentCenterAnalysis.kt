/*
 * Records a help-and-feedback analytics event under one fixed event name, with the action as its
 * value.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.analysis

import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * 帮助反馈的统计
 */
object ParentCenterAnalysis {
    private const val EVENT_HELP_FEEDBACK = "pc_help_feedback"

    fun sendHelpFeedbackEvent(action: String) {
        AnalysisManager.recordEvent(EVENT_HELP_FEEDBACK, action)
    }
}
