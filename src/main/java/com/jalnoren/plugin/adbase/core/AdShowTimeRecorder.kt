/*
 * Stores the first activation time in private SharedPreferences so placements can measure how long
 * ago activation was.
 */
package com.jalnoren.plugin.adbase.core

import android.content.Context
import com.jalnoren.app.App

/**
 * 记录应用首次激活（首次启动广告插件）的时间，广告位的“激活后 N 分钟内不展示”由此计算
 */
object AdShowTimeRecorder {

    private const val SP_NAME = "adbase_show_time"
    private const val KEY_ACTIVATE_TIME = "activate_time"

    private fun prefs() = App.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /** 首次调用时记下激活时间，之后不变 */
    fun record() {
        val prefs = prefs()
        // The contains check makes record idempotent: only the first call writes a value.
        if (!prefs.contains(KEY_ACTIVATE_TIME)) {
            prefs.edit().putLong(KEY_ACTIVATE_TIME, System.currentTimeMillis()).apply()
        }
    }

    /**
     * Before record has ever run this returns the current time, so the time since activation reads
     * as zero.
     */
    fun getActivateTime(): Long = prefs().getLong(KEY_ACTIVATE_TIME, System.currentTimeMillis())
}
