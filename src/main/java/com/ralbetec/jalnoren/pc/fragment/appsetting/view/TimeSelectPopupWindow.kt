/*
 * Builds a fixed-width dropdown whose content is a RecyclerView of half-hour time strings. The
 * list and current value go to SelectTimeAdapter, and setSelectTimeInterface passes the pick
 * listener straight to that adapter.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.PopupWindow
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper
import com.ralbetec.jalnoren.pc.core.utils.UIUtil
import com.ralbetec.jalnoren.pc.fragment.appsetting.adapter.SelectTimeAdapter
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.SelectTimeInterface

/**
 * 选时间的下拉列表：type 为 RestTimeHelper.SLEEP_TIME 时列出晚上的睡觉时间，否则列出早上的起床时间（每半小时一项），
 * 当前时间高亮并滚到可见；maxBottom 为列表可伸到的最低处（锚点以下的高度由它限制）
 */
class TimeSelectPopupWindow(context: Context, type: String, maxBottom: Int, selectTime: String) : PopupWindow(context) {

    private val adapter: SelectTimeAdapter

    init {
        val hours = if (type == RestTimeHelper.SLEEP_TIME) 19..23 else 5..9
        // Each hour gives two entries, so 19..23 yields ten strings from "19:00" to "23:30", and
        // 5..9 yields "05:00" to "09:30".
        val times = hours.flatMap { listOf(String.format("%02d:00", it), String.format("%02d:30", it)) }
        adapter = SelectTimeAdapter(context, times, selectTime)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // A selectTime not in the list gives indexOf -1, which is clamped to 0 so the list starts
        // at the top.
        list.scrollToPosition(times.indexOf(selectTime).coerceAtLeast(0))
        contentView = list
        width = UIUtil.dp2px(context, 120)
        // Height is 200 dp capped by maxBottom, but the cap never drops below 120 dp. With 200 dp
        // at 400 px and 120 dp at 240 px, maxBottom 100 gives 240 and maxBottom 300 gives 300.
        height = UIUtil.dp2px(context, 200).coerceAtMost(maxBottom.coerceAtLeast(UIUtil.dp2px(context, 120)))
        setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
        isOutsideTouchable = true
        isFocusable = true
    }

    fun setSelectTimeInterface(selectTimeInterface: SelectTimeInterface) {
        adapter.setSelectTimeInterface(selectTimeInterface)
    }
}
