/*
 * Renders one row of the download list. setData binds a DownloadInfo to the icon, name,
 * description and check mark. Tapping the row flips that object's isCheck, redraws the check state
 * and reports it to the adapter's listener. Selection therefore lives in the data object, not in
 * the view.
 */
package com.ralbetec.jalnoren.pc.download.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.pc.core.helper.BBImageLoader
import com.ralbetec.jalnoren.pc.core.utils.DateUtil
import com.ralbetec.jalnoren.pc.download.DownloadManagerUnit
import com.ralbetec.jalnoren.pc.download.R
import com.ralbetec.jalnoren.pc.download.adapter.DownloadAdapter
import com.ralbetec.jalnoren.pc.download.data.DownloadInfo
import com.ralbetec.jalnoren.pc.download.databinding.PcDownloadItemLayoutBinding
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.ralbetec.jalnoren.utils.LanguageUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import java.util.Date

/**
 * description:下载管理列表项视图
 */
class ItemInfoView(context: Context, onItemClickListener: DownloadAdapter.OnItemClickListener) {
    private val binding: PcDownloadItemLayoutBinding = PcDownloadItemLayoutBinding.inflate(LayoutInflater.from(context))
    /**
     * Set only by setData; a click before the first setData throws because this lateinit property
     * is still uninitialised.
     */
    private lateinit var downloadInfo: DownloadInfo

    init {
        binding.root.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            // The flag is changed on the bound DownloadInfo itself, so later setData calls and the
            // listener see the same selection.
            downloadInfo.isCheck = !downloadInfo.isCheck
            if (downloadInfo.isCheck) {
                binding.layoutContent.setBackgroundColor(Color.rgb(0xFA, 0xFD, 0xFF))
                binding.viewCheck.setBackgroundResource(R.drawable.pc_download_icon_selected)
            } else {
                binding.layoutContent.setBackgroundColor(Color.WHITE)
                binding.viewCheck.setBackgroundResource(R.drawable.pc_download_icon_un_select)
            }
            onItemClickListener.onClick(downloadInfo.isCheck, downloadInfo)
        }

        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Only Chinese has wording for unused items; any other language leaves the usage part empty.
     */
    private val neverUsedText: String
        get() = if (LanguageUtil.getLanguage() == "zh") {
            "未使用过"
        } else {
            ""
        }

    private fun getDaysSinceUseText(lastUseTime: Long): String {
        if (LanguageUtil.getLanguage() != "zh") return ""
        // Uses the day gap that DateUtil.getGapCount reports between lastUseTime and now. A gap of
        // 0 gives the today text, 1 gives the yesterday text, and 3 gives "3天前使用".
        val dayCount = DateUtil.getGapCount(Date(lastUseTime), Date(System.currentTimeMillis())).toInt()
        return if (dayCount == 0) {
            "今天使用"
        } else if (dayCount == 1) {
            "昨天使用"
        } else {
            "${dayCount}天前使用"
        }
    }

    @SuppressLint("StringFormatMatches")
    private fun getItemDescription(info: DownloadInfo): String {
        val root = binding.root
        val context = root.context
        val defaultDes = info.des
        // A non-empty des replaces the whole generated size-and-usage text.
        if (!TextUtils.isEmpty(defaultDes))
            return defaultDes!!
        val documentSize = Formatter.formatFileSize(context, info.totalSize)
        val lastUseTime = info.useTime
        var lastUseTimeDescription = ""
        // A null useTime means the item is still downloading, and zero or negative means it was
        // never used. A positive value is read as a millisecond timestamp. Outside Chinese, the
        // last two cases leave the usage part empty.
        when {
            lastUseTime == null -> {
                lastUseTimeDescription = context.getString(R.string.pc_download_resource_downloading)
            }
            lastUseTime <= 0 -> {
                lastUseTimeDescription = neverUsedText
            }
            lastUseTime > 0 -> {
                lastUseTimeDescription = getDaysSinceUseText(lastUseTime)
            }
        }
        val format = context.getString(R.string.pc_download_item_des)
        return String.format(format, documentSize, lastUseTimeDescription)
    }

    fun getRoot(): View {
        return binding.root
    }

    fun setData(dataKey: String, info: DownloadInfo) {
        this.downloadInfo = info
        // Video items, or every item when isRectangleIcon() is true, get a wide rounded icon. `or`
        // evaluates both sides every time.
        val isNeedRectangle = ("video" == dataKey) or DownloadManagerUnit.isRectangleIcon()
        if (isNeedRectangle) {
            LayoutUtil.adapterView4RL(binding.ivIcon, 233f, 142f)
            binding.ivIcon.setRound(LayoutUtil.getUnitSize(10))
            BBImageLoader.loadImage(
                binding.ivIcon,
                info.iconPath,
                R.drawable.pc_download_default_video_cache
            )
        } else {
            LayoutUtil.adapterView4RL(binding.ivIcon, 142f, 142f)
            binding.ivIcon.setRound(0f)
            // Square icons without a path show a fixed drawable instead of going through the image
            // loader.
            if (info.iconPath.isNullOrEmpty()) {
                binding.ivIcon.setImageResource(R.drawable.pc_download_icon_uninstall)
            } else {
                BBImageLoader.loadImage(
                    binding.ivIcon,
                    info.iconPath,
                    R.drawable.pc_download_default_square_icon
                )
            }
        }

        binding.tvName.text = info.name
        binding.tvDes.text = getItemDescription(info)

        // Rebinding sets the check icon from isCheck, so it matches the state the newly bound item
        // carries.
        if (downloadInfo.isCheck) {
            binding.viewCheck.setBackgroundResource(R.drawable.pc_download_icon_selected)
        } else {
            binding.viewCheck.setBackgroundResource(R.drawable.pc_download_icon_un_select)
        }
    }
}
