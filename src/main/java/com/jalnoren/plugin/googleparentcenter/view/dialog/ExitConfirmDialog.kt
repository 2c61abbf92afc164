/*
 * Shows a two-button exit prompt in the shared gpc_dialog_confirm layout and passes the user's
 * choice to ExitConfirmListener.
 */
package com.jalnoren.plugin.googleparentcenter.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.jalnoren.plugin.googleparentcenter.R

/**
 * 离开家长中心的确认框
 */
class ExitConfirmDialog(context: Context, private val listener: ExitConfirmListener) :
    Dialog(context, R.style.PcBaseDialog) {

    interface ExitConfirmListener {
        fun onConfirm()

        fun cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gpc_dialog_confirm)
        findViewById<TextView>(R.id.tv_message).setText(R.string.pc_exit_tip)
        // Each button dismisses the dialog first and then calls the listener, so the listener runs
        // after the dialog starts closing.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            listener.onConfirm()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            listener.cancel()
        }
    }
}
