/*
 * Native render view for the parent-center insert. Its findView and adapterUI hooks do nothing, so
 * only BaseProjectRenderView's behavior applies.
 */
package com.jalnoren.plugin.adbase.pcinsert

import android.view.ViewGroup
import com.jalnoren.plugin.adbase.base.BaseProjectRenderView

/**
 * 家长中心插屏（广告位 16）的原生广告模板：SDK 的默认模板（图片、标题、关闭按钮）
 */
class PCInsertNativeRenderView : BaseProjectRenderView() {

    override val tag: String = "PCInsertNativeRenderView"

    override fun findView(rootView: ViewGroup) {
    }

    override fun adapterUI(rootView: ViewGroup) {
    }
}
