/*
 * Records page_resume and page_pause events tagged with the current activity's simple class name,
 * or with an empty name when there is no current activity.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.app.App
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * Describe：页面进入、离开的统计上报
 */
object PageEventReporter {
    @JvmStatic
    fun onResume() {
        AnalysisManager.recordEvent("page_resume", App.get().curAct?.javaClass?.simpleName ?: "")
    }

    @JvmStatic
    fun onPause() {
        AnalysisManager.recordEvent("page_pause", App.get().curAct?.javaClass?.simpleName ?: "")
    }
}
