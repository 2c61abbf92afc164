/*
 * Short confirmation dialog shown after feedback is accepted. onCreate sets its layout and then
 * calls initView, which removes background dimming and closes the dialog when the root layout is
 * tapped or 1500 ms after creation, whichever comes first.
 */
package com.jalnoren.plugin.shop.feedback2

import android.content.Context
import android.os.Bundle

import com.jalnoren.plugin.shop.R
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

class FeedbackSuccessDialog(context: Context) : BaseDialog(context, R.style.Dialog) {
    //初始化视图
    private fun initView() {
        val window = window
        window?.setDimAmount(0f)
        findViewById<AutoRelativeLayout>(R.id.lay).postDelayed({ dismiss() }, 1500)
        findViewById<AutoRelativeLayout>(R.id.lay).setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.member_dialog_customer_feedback_success)
        initView()
    }
}
