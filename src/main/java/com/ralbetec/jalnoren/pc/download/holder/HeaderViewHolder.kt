/*
 * Shows the header row of a download list: an optional strip of selectable tabs and a line with
 * download size and free space. Tabs are built once in init, only when more than one menu name is
 * given, with the first tab selected. A tab click goes through the companion's onTabClick, which
 * drops rapid repeats, notifies the listener set by setOnClickListener, then recolors every tab.
 * setSizeInfo is separate and can be called at any time to refresh the size text.
 */
package com.ralbetec.jalnoren.pc.download.holder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.format.Formatter
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.ralbetec.jalnoren.pc.download.R
import com.ralbetec.jalnoren.pc.download.databinding.PcDownloadItemHeaderLayoutBinding
import com.ralbetec.jalnoren.pc.download.helper.DownloadHelper
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoTextView

import java.util.Locale

class HeaderViewHolder(
    b: PcDownloadItemHeaderLayoutBinding,
    menus: List<String>?
) : RecyclerView.ViewHolder(b.root) {
    private val binding = b
    /**
     * Stays null until setOnClickListener is called; clicks before that still move the selection
     * but notify nobody.
     */
    private var tabClickListener: ((Int) -> Unit)? = null

    constructor(b: PcDownloadItemHeaderLayoutBinding) : this(b, null)

    init {
        // With null or a single menu no tabs are built, so layoutSort keeps whatever visibility
        // and children the layout gives it.
        if (menus != null && menus.size > 1) {
            setTabs(menus)
        }
    }

    companion object {
        // TAB宽度
        private val tabWidth = LayoutUtil.unit2Px(230f)
        private val tabHeight = LayoutUtil.unit2Px(100f)
        private val cornerRadius = LayoutUtil.getUnitSize(50f)

        // 未选中文本颜色
        private val unselectedTextColor = Color.parseColor("#FF999999")

        // TAB 点击事件
        private fun onTabClick(holder: HeaderViewHolder, position: Int, v: View) {
            // A click that ClickUtils treats as a repeat within 300 ms is ignored completely: no
            // listener call and no selection change.
            if (ClickUtils.isFastDoubleClick(null, 300L)) return
            // The listener runs before the tabs are restyled, so it sees the old selection still
            // drawn.
            holder.tabClickListener?.invoke(position)
            holder.updateSelection(position)
        }
    }

    // 创建容器背景
    private fun createContainerBackground(): Drawable {
        return GradientDrawable().apply {
            this.cornerRadius = HeaderViewHolder.cornerRadius
            setColor(Color.TRANSPARENT)
            setStroke(
                LayoutUtil.unit2Px(1f),
                Color.parseColor("#8027B1F1")
            )
        }
    }

    // 更新选中tag
    private fun updateSelection(selectedPosition: Int) {
        val childLastIndex = binding.layoutSort.childCount - 1
        if (childLastIndex < 0) return
        // Child index equals tab index because setTabs clears the container and adds tabs in menu
        // order; non-TextView children are skipped but still take an index.
        for (i in 0..childLastIndex) {
            val childView = binding.layoutSort.getChildAt(i)
            if (childView is TextView) {
                setTabState(childView, i == selectedPosition)
            }
        }
    }

    // 设置指定的 TextView 的状态
    private fun setTabState(view: TextView, selected: Boolean) {
        view.setTextColor(if (selected) Color.WHITE else unselectedTextColor)
        // The selected flag is what switches the StateListDrawable from createTabBackground
        // between the transparent and filled backgrounds.
        view.isSelected = selected
    }

    // 设置Tab
    private fun setTabs(menus: List<String>) {
        // 显示[layoutSort]
        binding.layoutSort.visibility = View.VISIBLE
        binding.layoutSort.background = createContainerBackground()
        // Clearing first keeps child indices aligned with menu indices, which updateSelection
        // relies on.
        binding.layoutSort.removeAllViews()
        val context = binding.root.context
        for ((index, menuName) in menus.withIndex()) {
            val param = LinearLayout.LayoutParams(
                HeaderViewHolder.tabWidth,
                HeaderViewHolder.tabHeight
            )
            val tabView = AutoTextView(context).apply {
                text = menuName
                gravity = Gravity.CENTER
                setUnitTextSize(36f)
                setTextColor(Color.WHITE)
                // Each tab captures its own index, so tab 2 of three always reports position 2.
                setOnClickListener { onTabClick(this@HeaderViewHolder, index, it) }
                background = createTabBackground()
                // Only the first tab starts selected; for three menus, tabs 1 and 2 start gray on
                // a transparent background.
                setTabState(this, index == 0)
            }
            binding.layoutSort.addView(tabView, param)
        }
    }

    // 创建Tab背景（选中效果）
    private fun createTabBackground(): Drawable {
        val stateListDrawable = StateListDrawable()
        // 未选中状态
        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        // The negated attribute matches any state where selected is false.
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_selected), colorDrawable)
        // 选中状态
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_selected),
            GradientDrawable().apply {
                this.cornerRadius = HeaderViewHolder.cornerRadius
                setColor(Color.parseColor("#FF27B1F1"))
            }
        )
        return stateListDrawable
    }

    // 设置Tab的点击事件
    fun setOnClickListener(listener: (Int) -> Unit) {
        this.tabClickListener = listener
    }

    // 设置大小信息
    fun setSizeInfo(totalSize: Long) {
        val context = binding.root.context
        @Suppress("SpellCheckingInspection")
        val text = context.getString(R.string.pc_download_size_info)
        // Free space comes from DownloadHelper in bytes and is turned into a readable size such as
        // a value in MB or GB.
        val dataAvailableSize: String = Formatter.formatFileSize(
            context, DownloadHelper.getDataAvailableSizeByte(context)
        )
        val downloadingTotal: String = Formatter.formatFileSize(
            BBHelper.getAppContext(), totalSize
        )
        // The resource string is filled with the download total as its first argument and the free
        // space as its second; Locale.ENGLISH fixes the number formatting of the template.
        val sizeInfo = String.format(Locale.ENGLISH, text, downloadingTotal, dataAvailableSize)
        binding.tvSizeInfo.text = sizeInfo
    }
}
