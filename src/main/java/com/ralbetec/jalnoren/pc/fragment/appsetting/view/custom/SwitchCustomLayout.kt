/*
 * Renders a SwitchWidget as a settings row with a head view and a switch, keeping the widget as
 * the source of truth. The switch shows widget.isSelected at construction and on refreshData, and
 * a click asks the widget to accept the flipped value before the view changes.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater

import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.PcSettingLayoutCustomSwitchBinding
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.SwitchWidget
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.superdo.magina.autolayout.util.b

@SuppressLint("ViewConstructor")
internal class SwitchCustomLayout : BaseCustomLayout {
    val widget: SwitchWidget
    private val mBinding: PcSettingLayoutCustomSwitchBinding

    override fun isSelected(): Boolean {
        return mBinding.vSwitch.isSelected()
    }

    override fun refreshData() {
        super.refreshData()
        setSelected(widget.isSelected)
    }

    /**
     * Overrides View.setSelected to mark only the inner switch, and isSelected reads it back, so
     * the row itself never takes the selected state.
     */
    public override fun setSelected(selected: Boolean) {
        mBinding.vSwitch.setSelected(selected)
    }

    constructor(context: Context, widget: SwitchWidget) : super(context, widget) {
        this.widget = widget
        mBinding = PcSettingLayoutCustomSwitchBinding.inflate(LayoutInflater.from(context), this, true)
        initHeadView(
            mBinding.layoutHead,
            widget.getIconResId(),
            widget.getTitleResId(),
            widget.getDesResId()
        )
        setSelected(widget.isSelected)
        mBinding.vSwitch.setOnClickListener(OnClickListener {
            BBSoundUtil.get().playClickSound()
            val selected = !widget.isSelected
            // If onSelectedChange returns false the switch stays as it was, letting the widget
            // reject the change.
            if (widget.onSelectedChange(selected)) {
                setSelected(selected)
            }
        })
        initNormalBackground(mBinding.layoutRoot)
        // Rows inside a group get a smaller title and a left inset.
        if (widget.isAddToGroup()) {
            mBinding.layoutHead.tvTitle.setUnitTextSize(40f)
            mBinding.layoutRoot.setPadding(
                b.do__2.o(103f), 0, 0, 0
            )
        }
    }
}
