/*
 * A tab item that inflates PcTabItemBinding into itself and plays a click sound when pressed. It
 * shows its state through the title colour and an optional red dot.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import com.ralbetec.jalnoren.pc.main.databinding.PcTabItemBinding
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

class CustomTabView(context: Context) : AutoRelativeLayout(context) {
    /**
     * parseColor reads the 8-digit value with an explicit alpha and treats the 6-digit value as
     * fully opaque.
     */
    private val unselectedColor = Color.parseColor("#FF666666")
    private val selectedColor = Color.parseColor("#FF797C")

    private val binding = PcTabItemBinding.inflate(LayoutInflater.from(context))

    init {
        // -1 is MATCH_PARENT, so the inflated item fills this view in both directions.
        addView(binding.root, -1, -1)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            BBSoundUtil.get().playClickSound()
        }
        // The sound plays on press only. Returning the superclass result keeps normal click and
        // selection handling.
        return super.onTouchEvent(event)
    }

    fun setRedPointVisibility(isShow: Boolean) {
        binding.vRedPoint.visibility = if (isShow) VISIBLE else GONE
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            binding.tvTitle.setTextColor(selectedColor)
        } else {
            binding.tvTitle.setTextColor(unselectedColor)
        }
    }

    fun setText(text: String) {
        binding.tvTitle.setText(text)
    }

}
