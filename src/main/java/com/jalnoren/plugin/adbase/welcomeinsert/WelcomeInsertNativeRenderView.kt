/*
 * Native render view for the welcome insert. Its findView and adapterUI hooks do nothing, so only
 * BaseProjectRenderView's behavior applies.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.view.ViewGroup
import com.jalnoren.plugin.adbase.base.BaseProjectRenderView

/**
 * 欢迎页插屏的本地模板：SDK 的默认模板（图片、标题、关闭按钮）
 */
class WelcomeInsertNativeRenderView : BaseProjectRenderView() {

    override val tag: String = "WelcomeInsertNativeRenderView"

    override fun findView(rootView: ViewGroup) {
    }

    override fun adapterUI(rootView: ViewGroup) {
    }
}
