/*
 * Builds a settings card of selectable options from a ChoiceWidget: helpers inherited from
 * BaseCustomLayout draw the background and header, then one ItemViewHolder row is added per value
 * string. Each holder stores itself as its root view's tag, so the click handler can walk the
 * container's children and repaint every option. The widget decides whether a click is accepted
 * and receives the chosen index, while the views only mirror that choice.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ralbetec.jalnoren.pc.core.utils.UIUtil
import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.PcSettingLayoutCustomGroupBinding
import com.ralbetec.jalnoren.pc.fragment.appsetting.drawable.ChoiceDrawable
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.ChoiceWidget
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.superdo.magina.autolayout.util.b

/**
 * 选择列表布局
 */
@SuppressLint("ViewConstructor")
class ChoiceLayout(context: Context, val widget: ChoiceWidget) : BaseCustomLayout(context, widget) {
    /**
     * Passing true attaches the inflated group layout to this view, so binding.layoutRoot is
     * already a child when init runs.
     */
    private val binding = PcSettingLayoutCustomGroupBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initNormalBackground(binding.layoutRoot)
        initHeadView(binding.layoutHead, widget.iconResId, widget.titleResId, widget.desResId)
        initContentView()
    }

    /**
     * 初始化选择区域
     */
    private fun initContentView() {
        // Clearing first means a repeated call rebuilds the rows instead of appending duplicates.
        binding.layoutContent.removeAllViews()
        val items = widget.valueStrings
        // With no values the whole card, header included, is hidden rather than shown empty.
        if (items.size == 0) {
            visibility = View.GONE
            return
        }

        binding.layoutContent.orientation = widget.orientation
        if (widget.orientation == LinearLayout.HORIZONTAL) {
            val padding = b.do__2.o(114f)
            binding.layoutContent.setPadding(padding, 0, padding, 0)
        }

        // An index outside items.indices matches no row, so every option starts unselected.
        val selectId = widget.selectIndex

        for (index in items.indices) {
            // A divider goes before every row except the first, so three items give item, line,
            // item, line, item.
            if (widget.orientation == LinearLayout.VERTICAL && binding.layoutContent.childCount != 0) {
                addLineView()
            }

            addItemView(items[index], index, index == selectId)
        }
    }

    /**
     * 添加分割线
     */
    private fun addLineView() {
        val lineView = View(context)
        lineView.setBackgroundResource(R.color.pc_common_border_stroke_color)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, b.do__2.o(1f))
        layoutParams.setMargins(b.do__2.o(60f), 0, 0, 0)
        binding.layoutContent.addView(lineView, layoutParams)
    }

    /**
     * 添加item
     * @param title item名
     * @param index item编号
     * @param isSelect 是否是当前选中
     */
    private fun addItemView(title: String, index: Int, isSelect: Boolean) {
        val holder = ItemViewHolder(context, title, index, widget.orientation) {
            //点击
            if (!widget.onStartTracking(it)) {
                return@ItemViewHolder
            }
            widget.onValueChange(it)
            //改变view
            for (i in 0 until binding.layoutContent.childCount) {
                val tag  = binding.layoutContent.getChildAt(i).tag
                // Dividers carry no tag, so the loop skips them and touches only option rows.
                if (null == tag || tag !is ItemViewHolder) {
                    continue
                }
                // Comparing each row's index with the clicked one leaves exactly one row selected.
                tag.setSelectState(tag.index == it)
            }
        }
        holder.setSelectState(isSelect)
        binding.layoutContent.addView(holder.root)
    }

    /**
     * Item ViewHolder
     */
    class ItemViewHolder(context: Context, value: String, val index: Int, orientation: Int, onClick: (Int) -> Unit) {
        val root: View
        private val ivChoice: View
        private val tvChoiceTitle: TextView
        private val choiceDrawable: ChoiceDrawable

        init {
            if (orientation == LinearLayout.HORIZONTAL) {
                root = View.inflate(context, R.layout.pc_setting_layout_custom_choice_h, null)
                // A zero width with weight 1 makes every horizontal option take an equal share of
                // the row.
                root.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    weight = 1f
                }
            } else {
                root = View.inflate(context, R.layout.pc_setting_layout_custom_choice, null)
            }
            ivChoice = root.findViewById(R.id.ivChoice)
            tvChoiceTitle = root.findViewById(R.id.tvChoiceTitle)
            tvChoiceTitle.text = value
            root.setOnClickListener {
                BBSoundUtil.get().playClickSound()
                onClick.invoke(index)
            }
            // The click loop in addItemView finds this holder again through the tag.
            root.tag = this
            choiceDrawable = ChoiceDrawable()
            ivChoice.background = choiceDrawable
        }

        /**
         * 设置当前选中状态
         */
        fun setSelectState(isSelect: Boolean) {
            choiceDrawable.setSelectState(isSelect)
            tvChoiceTitle.setTextColor(if (isSelect) COLOR_TEXT_SELECT else COLOR_TEXT_UN_SELECT)
        }

        /**
         * The colors are resolved once, the first time the class is used, and are shared by all
         * holders.
         */
        companion object {
            val COLOR_TEXT_SELECT = UIUtil.getColor(R.color.pc_comm_text_focus)
            val COLOR_TEXT_UN_SELECT = UIUtil.getColor(R.color.pc_comm_text_normal)
        }
    }
}
