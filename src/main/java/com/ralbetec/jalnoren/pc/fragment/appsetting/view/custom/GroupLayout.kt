/*
 * Builds a settings group made of a header, an optional master switch, and a vertical list of
 * child views created from the widget's sub-widgets, with dividers between them. The switch
 * mirrors the widget's state and is only shown when the widget reports one. refreshData resyncs
 * that switch and then refreshes every child layout.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.PcSettingLayoutCustomGroupBinding
import com.ralbetec.jalnoren.pc.fragment.appsetting.manager.CustomViewManager
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.GroupWidget
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.superdo.magina.autolayout.util.DisplayUtil

/**
 * 组布局
 */
@SuppressLint("ViewConstructor")
class GroupLayout(context: Context, val widget: GroupWidget) : BaseCustomLayout(context, widget) {

    private val binding = PcSettingLayoutCustomGroupBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // A null state means the group has no switch. The switch keeps its layout default
        // visibility and gets no click listener.
        widget.isSelected()?.let {
            binding.vSwitch.visibility = VISIBLE
            setSelected(it)
            binding.vSwitch.setOnClickListener {
                BBSoundUtil.get().playClickSound()

                // Toggling starts from the widget's current state, not the view's, and the view
                // changes only when onSelectedChange accepts. For example, state true gives false,
                // and the switch turns off only if the call returns true.
                widget.isSelected()?.let {
                    val newSelected = !it
                    if (widget.onSelectedChange(newSelected)) {
                        setSelected(newSelected)
                    }
                }
            }
        }


        initNormalBackground(binding.layoutRoot)

        initHeadView(binding.layoutHead, widget.getIconResId(), widget.getTitleResId(), widget.getDesResId())

        initContentView(widget)
    }

    private fun addLineView() {
        val view = View(context)
        view.setBackgroundResource(R.color.pc_common_border_stroke_color)
        // Builds a divider one pixel high, inset by 60 on the left.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.toPx(1f))
        layoutParams.setMargins(DisplayUtil.toPx(60f), 0, 0, 0)
        binding.layoutContent.addView(view, layoutParams)
    }

    private fun initContentView(widget: GroupWidget) {
        // Clearing first keeps repeated calls from duplicating children.
        binding.layoutContent.removeAllViews()

        val widgets = widget.getWidgets()
        // A group with no sub-widgets hides itself entirely.
        if (widgets.isEmpty()) {
            visibility = GONE
            return
        }

        widgets.forEach {
            val customView = CustomViewManager.getView(context, it)
            // A divider goes before every item except the first. Three widgets therefore give five
            // children: item, line, item, line, item.
            if (binding.layoutContent.childCount != 0) {
                addLineView()
            }
            binding.layoutContent.addView(customView)
        }
    }

    /**
     * The selection state is the switch's, not this view's own.
     */
    override fun isSelected(): Boolean {
        return binding.vSwitch.isSelected
    }

    override fun setSelected(selected: Boolean) {
        binding.vSwitch.isSelected = selected
    }

    override fun refreshData() {
        super.refreshData()

        // A null state leaves the switch unchanged.
        widget.isSelected()?.let {
            setSelected(it)
        }

        val childCount = binding.layoutContent.childCount
        if (childCount <= 0) {
            return
        }
        for (index in 0 until childCount) {
            binding.layoutContent.getChildAt(index).also {
                // Divider views are plain Views, so this type check skips them and refreshes only
                // the item layouts.
                if (it is BaseCustomLayout) {
                    it.refreshData()
                }
            }
        }
    }
}
