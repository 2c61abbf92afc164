/*
 * Shows a confirmation dialog whose title is a delete prompt string followed by the given file
 * size, drawn on a white rounded background. Callers attach both button actions through
 * setListener, and until it is called the buttons have no click handling.
 */
package com.ralbetec.jalnoren.pc.download.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.pc.core.helper.DrawableHelper
import com.ralbetec.jalnoren.pc.download.R
import com.ralbetec.jalnoren.pc.download.databinding.PcDownloadDialogManagerBinding
import com.ralbetec.jalnoren.utils.BBAnimatorUtil

/**
 * 下载管理弹框
 *
 */
@SuppressLint("SetTextI18n")
class DownloadManagerDialog(context: Context, fileSize: String) : BaseDialog(context) {

    private val binding = PcDownloadDialogManagerBinding.inflate(layoutInflater)


    init {
        setContentView(binding.root)

        //set text
        binding.tvTitle.text = context.getString(R.string.pc_download_make_sure_delete) + fileSize

        binding.layoutRoot.background = DrawableHelper.createGradientDrawable(Color.WHITE, 30f)

    }

    override fun getDialogMainView(): View = binding.layoutRoot

    override fun isEnablePendingTransition(): Boolean = true

    /**
     * Each tap first runs the caller's listener and only then dismisses, so the listener runs
     * while the dialog is still showing. Calling this again replaces both handlers.
     */
    fun setListener(confirmListener: View.OnClickListener, cancelListener: View.OnClickListener) {
        BBAnimatorUtil.setClickScaleAndSound(binding.tvConfirm)
        binding.tvConfirm.setOnClickListener {
            confirmListener.onClick(it)
            dismiss()
        }
        BBAnimatorUtil.setClickScaleAndSound(binding.tvCancel)
        binding.tvCancel.setOnClickListener {
            cancelListener.onClick(it)
            dismiss()
        }
    }

}
