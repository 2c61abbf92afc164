/*
 * A menu unit for help and feedback with a single tab showing FeedbackFragment. init stores the
 * host callback in the companion and registers a new unit with ParentCenterMgr. The callback stays
 * null until then and can be set only there.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback

import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr
import com.ralbetec.jalnoren.pc.fragment.feedback.interfaces.IFeedbackInitCallback
import com.ralbetec.jalnoren.pc.fragment.feedback.widget.FeedbackFragment

/**
 * 家长中心“帮助反馈”菜单：意见反馈页
 */
class FeedbackUnit : BaseMenuUnit("帮助反馈") {

    companion object {
        /** 宿主模块给出的功能开关与数据，init 之前为 null */
        var callback: IFeedbackInitCallback? = null
            private set

        fun init(callback: IFeedbackInitCallback) {
            Companion.callback = callback
            ParentCenterMgr.addFragment(FeedbackUnit())
        }
    }

    init {
        addTabInfo(TabFragmentInfo(R.string.pc_feedback_tab, "help_feedback", FeedbackFragment::class.java))
    }

    override fun getMenuID(): Int = 4

    override fun getIconResID(): Int = R.drawable.pc_rb_feedback

    override fun getTitleResID(): Int = R.string.pc_feedback_rb
}
