/*
 * Holds assorted UI helpers for sizing views, keeping image aspect ratios, converting between unit
 * scales and throttling clicks. The adapter methods share one flow. They reuse the view's layout
 * params or create new WRAP_CONTENT margin params, change only the non-zero sizes, apply margins
 * and padding, and then assign the params back. The unit sizes are read through App.get() when the
 * object is first used, so the application must be set up before then.
 */
package com.jalnoren.utils

import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup

import com.jalnoren.R
import com.jalnoren.app.App
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * 与业务相关的零散UI辅助API
 */
object BBCommonHelp {

    // 基于AutoLayout计算
    var unitSize =
        AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_key))
    /**
     * unitSize and unitSize2x are used only as the ratio in convertUnitSize2xToUnitSizeX.
     */
    var unitSize2x =
        AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key))

    /**
     * UI上进行AutoLayout适配
     *
     * @param v 要AutoLayout的View
     * @param w 宽度
     * @param h 高度
     * @param marginRectF 距离上下左右
     * @param paddingRectF 以左、上、右、下来传
     */
    fun adapterViewForAutoLayout(
        v: View,
        w: Float,
        h: Float,
        marginRectF: RectF? = null,
        paddingRectF: RectF? = null
    ) {
        // When the view is not attached to params yet, new margin params are made, so margins can
        // still be applied.
        var lp = v.layoutParams
        if (lp == null) {
            lp = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // A zero width or height means "keep the current value", so 0 cannot be used to set a size
        // of zero.
        if (w != 0f) {
            lp.width = LayoutUtil.getUnitSize(w).toInt()
        }
        if (h != 0f) {
            lp.height = LayoutUtil.getUnitSize(h).toInt()
        }
        // Margins are ignored when the existing params do not support them.
        if (lp is ViewGroup.MarginLayoutParams && marginRectF != null) {
            lp.setMargins(
                LayoutUtil.getUnitSize(marginRectF.left).toInt(),
                LayoutUtil.getUnitSize(marginRectF.top).toInt(),
                LayoutUtil.getUnitSize(marginRectF.right).toInt(),
                LayoutUtil.getUnitSize(marginRectF.bottom).toInt()
            )
        }
        if (paddingRectF != null) {
            v.setPadding(
                LayoutUtil.getUnitSize(paddingRectF.left).toInt(),
                LayoutUtil.getUnitSize(paddingRectF.top).toInt(),
                LayoutUtil.getUnitSize(paddingRectF.right).toInt(),
                LayoutUtil.getUnitSize(paddingRectF.bottom).toInt()
            )
        }
        // Assigning the params back is what makes a view that already had params pick up the
        // changes, and it also attaches newly created params.
        v.layoutParams = lp
    }

    /**
     * UI上直接按传入的px值设置宽高、外边距和内边距
     *
     * @param v 要设置的View
     * @param w 宽度
     * @param h 高度
     * @param marginRectF 距离上下左右
     * @param paddingRectF 以左、上、右、下来传
     */
    fun adapterViewMarginPadding(
        v: View,
        w: Float,
        h: Float,
        marginRectF: RectF? = null,
        paddingRectF: RectF? = null
    ) {
        var lp = v.layoutParams
        if (lp == null) {
            lp = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Same flow as adapterViewForAutoLayout, but the values are used as pixels with no unit
        // conversion, and fractions are truncated.
        if (w != 0f) {
            lp.width = w.toInt()
        }
        if (h != 0f) {
            lp.height = h.toInt()
        }
        if (lp is ViewGroup.MarginLayoutParams && marginRectF != null) {
            lp.setMargins(
                marginRectF.left.toInt(), marginRectF.top.toInt(),
                marginRectF.right.toInt(), marginRectF.bottom.toInt()
            )
        }
        if (paddingRectF != null) {
            v.setPadding(
                paddingRectF.left.toInt(), paddingRectF.top.toInt(),
                paddingRectF.right.toInt(), paddingRectF.bottom.toInt()
            )
        }
        v.layoutParams = lp
    }

    /**
     * 用于设置UI时。将px大小距离按比例转成dp
     *
     * @param n 传入的px未转前的大小
     * @return 转成后的dp值
     */
    fun autoSize2Dp(n: Float): Int {
        // Scales by LayoutUtil first and then converts the truncated pixel value to dp.
        return UIUtil.px2Dip(LayoutUtil.getUnitSize(n).toInt())
    }

    /**
     * UI真是宽度随着图片的真实比例，对宽案例进行缩放转换
     *
     * @param bitmap 图片
     * @param viewWidth 控件宽度
     * @return 映射到控件上的真实高度
     */
    fun getViewHeightByBitmap(viewWidth: Int, bitmap: Bitmap?): Int {
        // Keeps the bitmap's aspect ratio for a given width. Multiplying before dividing keeps
        // integer precision: a width of 300 and a 600x400 bitmap give 300 * 400 / 600 = 200. A
        // null bitmap or a zero width gives 0.
        return if (bitmap != null && viewWidth != 0) {
            viewWidth * bitmap.height / bitmap.width
        } else {
            0
        }
    }

    /**
     * UI真是高度随着图片的真实比例，对高案例进行缩放转换
     *
     * @param bitmap 图片
     * @param viewHeight 控件高度
     * @return 映射到控件上的真实宽度
     */
    fun getViewWidthByBitmap(viewHeight: Int, bitmap: Bitmap?): Int {
        return if (bitmap != null && viewHeight != 0) {
            bitmap.width * viewHeight / bitmap.height
        } else {
            0
        }
    }

    /**
     * 在图片的真实宽度上根据高度实现计算UI上的宽度
     *
     * @param viewHeight 控件高度
     * @param sourceWidth 图片的宽度
     * @param sourceHeight 图片的高度
     * @return 映射到控件上的真实宽度
     */
    fun getViewWidthWithSource(viewHeight: Int, sourceWidth: Int, sourceHeight: Int): Int {
        // All three inputs are checked, so the divisor is never zero. A height of 200 and a
        // 400x100 source give 200 * 400 / 100 = 800.
        return if (sourceHeight != 0 && sourceWidth != 0 && viewHeight != 0) {
            viewHeight * sourceWidth / sourceHeight
        } else 0
    }

    /**
     * 在图片的真实高度上根据宽度实现计算UI上的高度
     *
     * @param viewWidth 控件宽度
     * @param sourceWidth 图片的宽度
     * @param sourceHeight 图片的高度
     * @return 映射到控件上的真实高度
     */
    fun getViewHeightWithSource(viewWidth: Int, sourceWidth: Int, sourceHeight: Int): Int {
        return if (sourceHeight != 0 && sourceWidth != 0 && viewWidth != 0) {
            sourceHeight * viewWidth / sourceWidth
        } else 0
    }

    /**
     * 单位长度换算，将2x单位下的值转换为当前单位下的值
     *
     * @param width 另一种单位的值
     * @return 转换单位后的结果
     */
    fun convertUnitSize2xToUnitSizeX(width: Float): Float {
        // Rescales by the ratio of the two unit sizes. For example, with unitSize2x 2 and unitSize
        // 1, 10 becomes 20.
        return width * unitSize2x / unitSize
    }

    /**
     * 防短时间内单个点击事件连续触发。如果发现覆盖不完，可外部代码层上用Time或手动处理。
     *
     * @param view 控件
     * @param intervalMillis 频许时长。有默认值
     * @return true表示快速触发中、false表示非快速触发
     */
    fun isFastClick(view: View?, intervalMillis: Long = 1000): Boolean {
        // A null view counts as a fast click, so callers that skip on true ignore the event.
        return if (view != null) {
            ClickUtils.isFastDoubleClick(view, intervalMillis)
        } else true
    }

    /**
     * 播放场景没有网络
     */
    fun playNoNet() {
        // Shows a short toast with the network-error string.
        ToastUtil.toastShort(App.get().getString(R.string.bb_network_error))
    }
}
