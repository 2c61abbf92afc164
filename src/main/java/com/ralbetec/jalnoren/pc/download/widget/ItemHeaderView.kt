/*
 * Builds the full-width header of the download list, showing the total size of the resources next
 * to the free storage space. The constructor fills the text once. Callers can call refreshSizeInfo
 * again whenever either number changes.
 */
package com.ralbetec.jalnoren.pc.download.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.pc.download.R
import com.ralbetec.jalnoren.pc.download.databinding.PcDownloadItemHeaderLayoutBinding
import com.ralbetec.jalnoren.pc.download.helper.DownloadHelper
import java.util.Locale

/**
 * description:下载管理列表头部视图，显示资源大小与可用空间
 */
class ItemHeaderView(context: Context, totalSize: Long) {

    private val binding: PcDownloadItemHeaderLayoutBinding = PcDownloadItemHeaderLayoutBinding.inflate(LayoutInflater.from(context))

    init {
        refreshSizeInfo(totalSize)
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun getRoot(): View {
        return binding.root
    }

    @SuppressLint("StringFormatMatches")
    fun refreshSizeInfo(totalSize: Long) {
        val root = binding.root
        val context = root.context
        val sizeInfo = context.getString(R.string.pc_download_size_info)
        val availableSize =
            Formatter.formatFileSize(context, DownloadHelper.getDataAvailableSizeByte(context))
        val documentSize = Formatter.formatFileSize(BBHelper.getAppContext(), totalSize)
        // The format string takes the resource size first and the free space second. Formatter has
        // already localised both size strings.
        binding.tvSizeInfo.text = String.format(Locale.ENGLISH, sizeInfo, documentSize, availableSize)
    }
}
