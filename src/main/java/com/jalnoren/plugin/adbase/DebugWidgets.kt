/*
 * Defines debug-panel widgets: an ads page whose initItems adds nothing, and an AdGroup whose
 * buttons come from a lambda.
 */
package com.jalnoren.plugin.adbase

import android.view.View
import com.ralbetec.jalnoren.ds.base.ad.AdGroup
import com.ralbetec.jalnoren.ds.base.page.BasePage

/**
 * 广告调试页：调试面板里的广告页
 */
class DebugPageWidgetGroup : BasePage("AdBase", "广告") {
    override fun initItems() {
    }
}

/**
 * 一个广告位的调试按钮组，按钮由 buttons 给出
 */
class DebugAdGroup(
    desc: String,
    adPosition: Int,
    private val buttons: () -> Map<String, View.OnClickListener>,
    title: String
) : AdGroup(desc, adPosition, title) {
    /**
     * The lambda runs on every call, so the map reflects state at call time rather than at
     * construction.
     */
    override fun getButtons(): Map<String, View.OnClickListener> = buttons()
}
