/*
 * Drives the header of a downloaded-items tab: a row of rounded menu items built from label
 * strings, a size summary and a select-all toggle. Menu taps report the tapped index through
 * clickTabListener and move the highlight. Select-all taps flip a locally kept flag, report it
 * through clickSelectAll and redraw the check box. The flag changes only on those taps or through
 * resetSelectAllState.
 */
package com.ralbetec.jalnoren.pc.download.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.ralbetec.jalnoren.base.ActivityHelper
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.ralbetec.jalnoren.pc.core.utils.FormatterUtil
import com.ralbetec.jalnoren.pc.download.R
import com.ralbetec.jalnoren.pc.download.data.DownloadInfo
import com.ralbetec.jalnoren.pc.download.databinding.PcTabDownloadedBinding
import com.ralbetec.jalnoren.pc.download.helper.DownloadHelper
import com.ralbetec.jalnoren.pc.download.manager.SpaceAnalysisManager
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.superdo.magina.autolayout.util.b
import com.superdo.magina.autolayout.widget.AutoTextView
import java.util.Locale

class HeaderViewWidget(private val binding: PcTabDownloadedBinding) {

    companion object {
        private val helper = b.do__2
        /**
         * All menu items share this size and corner radius, each derived through helper from a
         * fixed design value.
         */
        private val ITEM_WIDTH = helper.o(230f)
        private val ITEM_HEIGHT = helper.o(100f)
        private val ITEM_RADIUS = helper.volatile_(50f)

        private val COLOR_UN_SELECT = Color.parseColor("#FF999999")
    }

    /**
     * Starts false, so the first select-all tap reports true.
     */
    private var curSelectAllState = false

    // 点击菜单,返回tab
    var clickTabListener: ((Int) -> Unit)? = null

    // 点击全选,返回全选状态
    var clickSelectAll: ((Boolean) -> Unit)? = null

    init {
        binding.layoutSort.background = getGlobalDrawable()
        binding.layoutSelectAll.setOnClickListener {
            // Taps too close to the previous one are dropped before any sound, event or state
            // change, so a double tap cannot toggle twice.
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener

            BBSoundUtil.get().playClickSound()

            SpaceAnalysisManager.sendBtnSelectAllClickEvent()

            // Flipped before the callback so the listener and the redrawn box both see the new
            // value.
            curSelectAllState = !curSelectAllState
            clickSelectAll?.invoke(curSelectAllState)
            refreshSelectAllState()
        }
    }

    // 改变菜单选中状态
    private fun changeMenuIndex(index: Int) {
        // Only the child at index is marked selected; an index out of range leaves every item
        // unselected.
        for (i in 0..binding.layoutSort.childCount - 1) {
            binding.layoutSort.getChildAt(i).let {
                if (it is TextView) {
                    setMenuState(it, i == index)
                }
            }
        }
    }

    /** 根据参数设置视图数据 */
    fun setMenuInfo(list: List<String>) {
        binding.layoutSort.isVisible = true
        // Removing old items lets repeated calls rebuild the row; an empty list leaves a visible
        // but empty row.
        binding.layoutSort.removeAllViews()

        val context = binding.root.context

        for (i in list.indices) {

            val params = LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT)

            val tv = AutoTextView(context)
            tv.text = list[i]
            tv.gravity = Gravity.CENTER
            tv.setUnitTextSize(36f)
            tv.setTextColor(Color.WHITE)
            // Each listener captures its own i, so tapping the third label reports 2.
            tv.setOnClickListener {
                if (ClickUtils.isFastDoubleClick()) return@setOnClickListener

                BBSoundUtil.get().playClickSound()

                // 切换tab
                clickTabListener?.invoke(i)

                changeMenuIndex(i)
            }
            tv.background = getItemDrawable()

            // The first item starts highlighted without calling clickTabListener.
            setMenuState(tv, i == 0)

            binding.layoutSort.addView(tv, params)
        }
    }

    /** 设置展示信息 */
    fun setSizeInfo(infoList: ArrayList<DownloadInfo>?) {
        val totalSize = getTotalSize(infoList)

        // A null or empty list also sums to zero, so both views are hidden and no event is sent.
        if (totalSize <= 0) {
            binding.layoutSelectAll.isVisible = false
            binding.tvSizeInfo.isVisible = false
            return
        }

        val context = binding.root.context
        val usableSize = DownloadHelper.getDataAvailableSizeByte(context)
        val usableSizeStr = FormatterUtil.formatShortFileSize(context, usableSize)
        val totalSizeStr = FormatterUtil.formatShortFileSize(
            ActivityHelper.currentActivity(),
            totalSize
        )

        val infoFmt = context.getString(R.string.pc_download_size_info)
        // The template receives the total first and the free space second.
        val infoStr = String.format(Locale.ENGLISH, infoFmt, totalSizeStr, usableSizeStr)

        binding.tvSizeInfo.isVisible = true
        binding.tvSizeInfo.text = infoStr

        binding.layoutSelectAll.isVisible = true
        // Sent on every call that shows the button.
        SpaceAnalysisManager.sendBtnSelectAllExploreEvent()
    }

    private fun getGlobalDrawable(): Drawable {
        val shape = GradientDrawable()
        shape.cornerRadius = ITEM_RADIUS
        shape.setColor(Color.TRANSPARENT)
        shape.setStroke(helper.o(1f), Color.parseColor("#8027B1F1"))
        return shape
    }

    private fun getItemDrawable(): Drawable {
        val selectDrawable = StateListDrawable()
        // Unselected items draw nothing, so only the row outline from getGlobalDrawable shows;
        // selected items get a filled shape with the same radius.
        selectDrawable.addState(intArrayOf(-android.R.attr.state_selected), ColorDrawable().apply { color = Color.TRANSPARENT })

        val shape = GradientDrawable()
        shape.cornerRadius = ITEM_RADIUS
        shape.setColor(Color.parseColor("#FF27B1F1"))
        selectDrawable.addState(intArrayOf(android.R.attr.state_selected), shape)

        return selectDrawable
    }

    private fun getTotalSize(dataList: List<DownloadInfo>?): Long {
        var totalSize = 0L
        dataList ?: return 0L

        // Sums totalSize over the items; for example, sizes 100 and 250 give 350.
        for (i in dataList) {
            totalSize += i.totalSize
        }

        return totalSize
    }

    private fun setMenuState(tv: TextView, isSelected: Boolean) {
        val textColor = if (isSelected) {
            Color.WHITE
        } else {
            COLOR_UN_SELECT
        }

        tv.setTextColor(textColor)
        // Selection switches the StateListDrawable background along with the text color.
        tv.isSelected = isSelected
    }

    fun resetSelectAllState() {
        this.curSelectAllState = false
        refreshSelectAllState()
    }

    /** 刷新UI--全选按钮 */
    private fun refreshSelectAllState() {

        if (curSelectAllState) {
            binding.vSelectAllBox.setBackgroundResource(R.drawable.pc_download_icon_selected)
        } else {
            binding.vSelectAllBox.setBackgroundResource(R.drawable.pc_download_icon_un_select)
        }

    }

}
