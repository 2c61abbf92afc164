/*
 * Binds one download entry to a list row, showing its icon, name, size-and-use description and
 * check state. Tapping the row flips the entry's isCheck, redraws the background and checkbox,
 * then reports the new state and the entry to the adapter's listener. setData rebinds the views
 * only when given a different entry object, but it always refreshes the check state. The two
 * background drawables are built lazily and then reused by the holder.
 */
package com.ralbetec.jalnoren.pc.download.holder

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView.ScaleType

import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.jalnoren.autolayout.extensions.shape.d
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.pc.core.helper.BBImageLoader
import com.ralbetec.jalnoren.pc.core.utils.DateUtil
import com.ralbetec.jalnoren.pc.core.utils.FormatterUtil
import com.ralbetec.jalnoren.pc.download.R
import com.ralbetec.jalnoren.pc.download.adapter.DownloadAdapter
import com.ralbetec.jalnoren.pc.download.data.CustomTabInfo
import com.ralbetec.jalnoren.pc.download.data.DownloadInfo
import com.ralbetec.jalnoren.pc.download.databinding.PcDownloadItemLayoutBinding
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.ralbetec.jalnoren.utils.LanguageUtil
import com.superdo.magina.autolayout.util.b

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ItemViewHolder(
    private val binding: PcDownloadItemLayoutBinding,
    onItemClickListener: DownloadAdapter.OnItemClickListener
) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Entry currently bound; it stays null until setData runs, so a click before then does
     * nothing.
     */
    private var downloadInfo: DownloadInfo? = null
    private var normalDrawable: Drawable? = null
    private var selectDrawable: Drawable? = null

    init {
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.root.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            downloadInfo?.let {
                it.isCheck = !it.isCheck
                setCheckState()
                onItemClickListener.onClick(it.isCheck, it)
            }
        }
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * For Chinese, gaps of 0 and 1 from DateUtil.getGapCount get fixed wording and any other gap,
     * e.g. 5, gives 5天前使用; other languages get the date as yyyy/MM/dd in the default locale.
     */
    private fun getDesStatusDay(useTime: Long): String {
        return Date(useTime).let {
            if (LanguageUtil.getLanguage() == "zh") {
                when (val gapCount = DateUtil.getGapCount(it, Date(System.currentTimeMillis()))) {
                    0 -> "今天使用"
                    1 -> "昨天使用"
                    else -> "${gapCount}天前使用"
                }
            } else {
                SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(it)
            }
        }
    }

    private fun getDesStatusNone(): String {
        // Other languages get an empty status for never-used items.
        return if (LanguageUtil.getLanguage() == "zh") "未使用过" else ""
    }

    private fun getLoadIconConfig(type: ScaleType, defaultRes: Int): ImageLoadConfig {
        return ImageLoadConfig.Builder().apply {
            // Only FIT_CENTER maps to crop type 1; every other scale type maps to 0.
            this.setCropType(if(type == ScaleType.FIT_CENTER) 1 else 0)
            // The same resource serves as both the placeholder and the error image.
            this.setErrorResId(defaultRes).setPlaceHolderResId(defaultRes)
        }.build()
    }

    private fun getDownloadDescribe(info: DownloadInfo): String {
        val context = binding.root.context
        // A non-empty des replaces the computed size and use text entirely.
        if (!info.des.isNullOrEmpty()) {
            return info.des!!
        }
        val size = FormatterUtil.formatShortFileSize(context, info.totalSize)
        // Null means still downloading, the dontShowUseTime marker gives an empty status, zero or
        // negative means never used, and a positive time gives a day-based status; the marker is
        // matched before the non-positive range, which also contains it.
        val useStatus = when (info.useTime) {
            null -> context.getString(R.string.pc_download_resource_downloading)
            DownloadInfo.dontShowUseTime -> ""
            in Long.MIN_VALUE..0 -> getDesStatusNone()
            else -> getDesStatusDay(info.useTime!!)
        }
        // The item-description format string gets the short formatted size followed by the status.
        return String.format(
            context.getString(R.string.pc_download_item_des),
            size,
            useStatus
        )
    }

    private fun getNormalBackgroundDrawable(): Drawable {
        // Built once and reused for every unselected state of this row.
        if (normalDrawable == null) {
            normalDrawable = d.while_()
                .new_(R.color.white)
                .throw_(1f, R.color.pc_common_border_stroke_color)
                .do__2(30f).build()
        }
        return normalDrawable!!
    }

    private fun getSelectBackgroundDrawable(): Drawable {
        if (selectDrawable == null) {
            selectDrawable =
                d.while_().new_(R.color.pc_download_item_bg_selected)
                    .throw_(1f, R.color.pc_common_border_stroke_color)
                    .do__2(30f).build()
        }
        return selectDrawable!!
    }

    private fun setCheckState() {
        // Does nothing while no entry is bound.
        downloadInfo?.let {
            if (it.isCheck) {
                binding.layoutRoot.background = getSelectBackgroundDrawable()
                binding.vCheckBox.setBackgroundResource(R.drawable.pc_download_icon_selected)
            } else {
                binding.layoutRoot.background = getNormalBackgroundDrawable()
                binding.vCheckBox.setBackgroundResource(R.drawable.pc_download_icon_un_select)
            }
        }
    }

    fun setData(position: Int, info: DownloadInfo, tabInfo: CustomTabInfo?) {
        // DownloadInfo does not override equals, so this compares references; passing the same
        // object again skips reloading the icon and text.
        if (downloadInfo != info) {
            val iconType = tabInfo?.iconScaleType ?: ScaleType.CENTER_CROP
            binding.ivIcon.scaleType = iconType
            // Only position 0 gets a zero topMargin; every other row uses 30.
            val topMargin = if(position == 0) 0f else 30f
            b.static_(binding.layoutRoot, 0f, 0f, 38f, topMargin, 38f, 0f)
            // Only an explicit true selects the rectangular icon and video-cache fallback; null or
            // false use the square layout.
            if(tabInfo?.isRectangleIcon == true) {
                b.switch_(binding.ivIcon, 233f, 142f)
                // With no iconPath, a fixed resource is set directly instead of loading an image.
                info.iconPath?.let {
                    BBImageLoader.loadImage(binding.ivIcon, it, getLoadIconConfig(iconType, R.drawable.pc_download_default_video_cache), null)
                }?: run {
                    binding.ivIcon.setImageResource(R.drawable.pc_download_icon_uninstall_r)
                }
            } else {
                b.switch_(binding.ivIcon, 142f, 142f)
                info.iconPath?.let {
                    BBImageLoader.loadImage(binding.ivIcon, it, getLoadIconConfig(iconType, R.drawable.pc_download_default_square_icon), null)
                }?: run {
                    binding.ivIcon.setImageResource(R.drawable.pc_download_icon_uninstall)
                }
            }
            binding.tvName.text = info.name
            binding.tvDescribe.text = getDownloadDescribe(info)
            // Stored last so that the reference check above skips rebinding on the next call with
            // the same entry.
            downloadInfo = info
        }
        // Runs even when the entry is unchanged, because isCheck may have been changed on the same
        // object since the last bind.
        setCheckState()
    }
}
