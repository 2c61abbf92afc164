/*
 * A confirm/cancel dialog that reports the user's choice to a ChoseListener and then closes. Both
 * buttons play a click sound when pressed. Both are also given the same width, taken from the
 * wider of their measured labels, so they line up regardless of text length.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.widget.BaseDialog
import com.ralbetec.jalnoren.pc.main.databinding.PcDialogMainExitBinding
import com.ralbetec.jalnoren.pc.main.listener.ChoseListener
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.superdo.magina.autolayout.util.LayoutUtil

class ExitDialog(context: Context, private val listener: ChoseListener) : BaseDialog<BasePresenter<*>>(context) {

    private val binding = PcDialogMainExitBinding.inflate(layoutInflater)

    private fun measureTextWidth(view: TextView): Float {
        // Width of the label as drawn by the view's paint, plus its start and end padding.
        return view.paint.measureText(view.text.toString()) + view.paddingStart + view.paddingEnd
    }

    private fun onConfirmClick(view: View) {
        listener.confirm()
        dismiss()
    }

    /**
     * Calls dismiss rather than cancel, so listener.cancel runs only once on this path.
     */
    private fun onCancelClick(view: View) {
        listener.cancel()
        dismiss()
    }

    /**
     * Covers cancelling without the buttons, such as a back press, so the listener still receives
     * a cancel.
     */
    override fun cancel() {
        super.cancel()
        listener.cancel()
    }

    override fun getDialogMainView(): View {
        return binding.layoutRoot
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.tvConfirm.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    BBSoundUtil.get().playClickSound()
                }
                // Returning false leaves the event unconsumed, so the click listener set below
                // still fires.
                return false
            }
        })
        binding.tvConfirm.setOnClickListener { view -> onConfirmClick(view) }

        binding.tvCancel.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    BBSoundUtil.get().playClickSound()
                }
                return false
            }
        })
        binding.tvCancel.setOnClickListener { view -> onCancelClick(view) }
        val confirmWidth = measureTextWidth(binding.tvConfirm)
        val cancelWidth = measureTextWidth(binding.tvCancel)
        // Example: confirm text 120 + 20 + 20 padding = 160, and cancel text 80 + 20 + 20 = 120,
        // so both buttons are set to 160.
        val width = confirmWidth.coerceAtLeast(cancelWidth)
        binding.tvConfirm.setWidth(LayoutUtil.float2Int(width))
        binding.tvCancel.setWidth(LayoutUtil.float2Int(width))
    }

    override fun isEnablePendingTransition(): Boolean {
        return true
    }

}
