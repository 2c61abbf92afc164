/*
 * Fits images and full-screen layers to the current screen. backgroundImageAdapter sets the image
 * matrix from a drawable's intrinsic size and then shows the drawable. computeWHByImageWh shrinks
 * or grows a bounding box to an image's aspect ratio. The two CutOut methods build LinearLayout
 * params for a 16:9 box from the App phone config and orientation.
 */
package com.jalnoren.utils

import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import com.jalnoren.app.App
import com.ralbetec.jalnoren.base.BBHelper

object ScreenAdapterUtil {

    const val TAG = "Screen_Adapter_TAG"

    /**
     * Logs only when BBHelper.isDebug() returns true.
     */
    private fun showLog(msg: String?) {
        if (BBHelper.isDebug()) {
            BBLogUtil.d(TAG, msg)
        }
    }

    fun backgroundImageAdapter(iv: ImageView?, drawableId: Int) {
        // Does nothing for a null view or a drawable that cannot be loaded; the matrix is set
        // before the drawable is assigned.
        if (iv == null) return
        val drawable = UIUtil.getDrawable(drawableId) ?: return
        BitmapUtil.setImageMatrix(iv, drawable.intrinsicWidth, drawable.intrinsicHeight, Gravity.CENTER)
        iv.setImageDrawable(drawable)
    }

    fun computeWHByImageWh(
        ivMaxWidth: Float,
        ivMaxHeight: Float,
        intrinsicWidth: Int,
        intrinsicHeight: Int,
    ): Pair<Int, Int> {
        showLog("图片控件宽高: $ivMaxWidth*$ivMaxHeight")
        var realWidth = ivMaxWidth.toInt()
        var realHeight = ivMaxHeight.toInt()

        // Fixes the longer side first and falls back to the other side if the result overflows.
        // For example, a 1000x500 box and a 400x300 image give scaleHeight 750 > 500, so realWidth
        // = 500 * 400 / 300 = 666 and the result is 666x500.
        if (intrinsicWidth >= intrinsicHeight) {
            // 图片长：优先以图片宽度为基准进行宽度固定，再去计算图片比例求高与控件比较
            val scaleHeight = realWidth * intrinsicHeight / intrinsicWidth
            if (scaleHeight > realHeight) {
                // 图片高更大、以高为基准
                realWidth = realHeight * intrinsicWidth / intrinsicHeight
            } else {
                realHeight = scaleHeight
            }
        } else {
            // 图片高：优先以图片高度为基准进行高度固定，再去计算图片比例求宽与控件比较
            val scaleWidth = realHeight * intrinsicWidth / intrinsicHeight
            if (scaleWidth > realWidth) {
                // 图片宽更大、以宽为基准
                realHeight = realWidth * intrinsicHeight / intrinsicWidth
            } else {
                realWidth = scaleWidth
            }
        }
        showLog("计算图片最终: $realWidth*$realHeight")
        return Pair(realWidth, realHeight)
    }

    /**
     * 获取内嵌横向的CutOut布局层
     */
    fun getInnerCutOutLp(): LinearLayout.LayoutParams {
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        lp.gravity = Gravity.CENTER
        var w: Int
        var h: Int
        var x = 0
        var y = 0
        // Portrait: the box is full width and 16:9 tall. For example, a width of 1080 gives w =
        // 607, and h = (1080 - 607) / 2 = 236 is used as the top and bottom margins.
        if (App.get().isScreenVertical) {
            w = (App.getPhoneConf().width / (16F / 9F)).toInt()
            h = (App.getPhoneConf().width - w) / 2
            lp.width = App.getPhoneConf().width
            lp.height = w
            lp.setMargins(x, h, x, h)
        } else {
            // In landscape, the configured width is used as the vertical span and the height as
            // the horizontal span. For example, a width of 1080 gives w = 1920, and a height of
            // 2400 gives side margins x = 240.
            w = (App.getPhoneConf().width * (16F / 9F)).toInt()
            h = App.getPhoneConf().width
            x = (App.getPhoneConf().height - w) shr 1
            // When the 16:9 width does not fit, the box is fitted to the horizontal span instead.
            // For example, a height of 1800 gives h = 1012 and y = (1080 - 1012) shr 1 = 34.
            if (x < 0) {
                w = App.getPhoneConf().height
                h = (App.getPhoneConf().height / (16F / 9F)).toInt()
                y = (App.getPhoneConf().width - h) shr 1
                x = 0
            }
            lp.width = w
            lp.height = h
            lp.setMargins(x, y, x, y)
        }
        return lp
    }

    /**
     * 获取超出横向的CutOut布局层
     */
    fun getOverCutOutLp(): LinearLayout.LayoutParams {
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        lp.gravity = Gravity.CENTER
        var w: Int
        var h: Int
        var x = 0
        var y = 0
        if (App.get().isScreenVertical) {
            // Portrait uses the configured height as the box width, so the box can be wider than
            // the screen.
            w = (App.getPhoneConf().height / (16F / 9F)).toInt()
            h = (App.getPhoneConf().width - w) / 2
            lp.width = App.getPhoneConf().height
            lp.height = w
            lp.setMargins(x, h, x, h)
        } else {
            w = (App.getPhoneConf().width * (16F / 9F)).toInt()
            h = App.getPhoneConf().width
            x = (App.getPhoneConf().height - w) shr 1
            // Here the condition is reversed compared with the inner layout. When room is left at
            // the sides, the box fills the horizontal span. For example, a height of 2400 gives h
            // = 1350 and y = (1080 - 1350) shr 1 = -135, so the box extends past the top and
            // bottom.
            if (x > 0) {
                w = App.getPhoneConf().height
                h = (w / (16F / 9F)).toInt()
                y = (App.getPhoneConf().width - h) shr 1
                x = 0
            }
            lp.width = w
            lp.height = h
            lp.setMargins(x, y, x, y)
        }
        return lp
    }
}
