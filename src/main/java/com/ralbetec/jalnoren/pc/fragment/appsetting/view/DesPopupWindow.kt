/*
 * Shows a short description bubble next to an anchor view. show() reads the anchor's screen
 * position and chooses a layout. It uses the layout that sits above the anchor when there are more
 * than 56 auto-size units of room above it, and the one below otherwise. It then sizes the window
 * to the text's first line plus padding and places it at absolute screen coordinates. Each show()
 * call inflates a fresh content view, so a new window is built for every display.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Layout
import android.text.StaticLayout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBackgroundBuilder
import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.PcSettingPopupWindowDesBinding
import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.PcSettingPopupWindowDesDownBinding
import com.superdo.magina.autolayout.util.AutoSizeUtil

/**
 * 描述框
 **/
class DesPopupWindow(private val context: Context) : PopupWindow(context) {

    /**
     * The transparent background is what lets the popup receive outside touches, so a tap
     * elsewhere dismisses it.
     */
    init {
        // 设置透明背景，用来点击外部消失使用
        setBackgroundDrawable(ColorDrawable(0x00000000))
        // 设置以点击外部可消
        isOutsideTouchable = true
    }

    /**
     * Both init methods replace contentView with a rounded translucent bubble and return its text
     * view; they differ only in which layout they inflate.
     */
    private fun initDownView(): TextView {
        val binding = PcSettingPopupWindowDesDownBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        ShapeBackgroundBuilder.create().solidColor(R.color.black30).cornerRadius(27F).applyTo(binding.layoutRoot)
        return binding.tvDes
    }

    private fun initUpView(): TextView {
        val binding = PcSettingPopupWindowDesBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        ShapeBackgroundBuilder.create().solidColor(R.color.black30).cornerRadius(27F).applyTo(binding.layoutRoot)
        return binding.tvDes
    }

    fun show(anchor: View, des: String) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)

        val bMarginValue = AutoSizeUtil.toPx(56F)
        // An anchor top greater than the margin means the bubble fits above. For example, if the
        // margin is 56px, an anchor at y=200 shows above at y=144, while an anchor at y=30 shows
        // below at y=30 plus 40 units.
        val isUp = location[1] > bMarginValue
        val tvDes = if (isUp) {
            initUpView()
        } else {
            initDownView()
        }
        // 设置文本
        tvDes.text = des

        // 计算textView宽度
        val textWidth =
            StaticLayout(des, tvDes.paint, AutoSizeUtil.toPx(1150F), Layout.Alignment.ALIGN_CENTER, 1F, 0F, true).getLineWidth(0)

        // 设置宽和高
        width = AutoSizeUtil.toIntPx(textWidth + AutoSizeUtil.toPxFloat(48F))
        // The width is the first line of a StaticLayout wrapped at 1150 units plus 48 units of
        // padding; the height is fixed at 67 units whatever the text length.
        height = AutoSizeUtil.toPx(67F)

        // The coordinates are screen-absolute, shifted 5 units left. The above placement subtracts
        // the same 56-unit margin used to make the choice.
        showAtLocation(
            anchor,
            Gravity.TOP or Gravity.START,
            location[0] - AutoSizeUtil.toPx(5F),
            if (isUp) location[1] - bMarginValue else location[1] + AutoSizeUtil.toPx(40F)
        )
    }
}
