/*
 * Shows the clear prompt in the shared confirm layout, with the count and size strings filled into
 * gpc_clear_confirm. It runs optional confirm and cancel callbacks.
 */
package com.jalnoren.plugin.googleparentcenter.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.jalnoren.plugin.googleparentcenter.R

/**
 * 清理缓存的确认框：显示选中的个数与大小
 */
class ClearConfirmDialog(context: Context, private val count: String, private val size: String) :
    Dialog(context, R.style.PcBaseDialog) {

    /**
     * The callbacks are read when a button is tapped, so they can be set before or after show. If
     * a callback is unset, its button only dismisses the dialog.
     */
    private var confirmListener: (() -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null

    fun setConfirmListener(listener: () -> Unit) {
        confirmListener = listener
    }

    fun setCancelListener(listener: () -> Unit) {
        cancelListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gpc_dialog_confirm)
        // count and size are passed as format arguments, in that order.
        findViewById<TextView>(R.id.tv_message).text = context.getString(R.string.gpc_clear_confirm, count, size)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            confirmListener?.invoke()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            cancelListener?.invoke()
        }
    }
}
