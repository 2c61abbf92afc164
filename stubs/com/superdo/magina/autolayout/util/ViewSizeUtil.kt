/*
 * Stands for the autolayout library's ViewSizeUtil (not served by any registry): view sizes and margins in
 * design units, scaled by LayoutUtil.
 */
package com.superdo.magina.autolayout.util

import android.view.View

object ViewSizeUtil {

    /** 宽高（设计单位，0 表示不改） */
    @JvmStatic
    fun setSize(view: View?, width: Float, height: Float) {
        LayoutUtil.adapterView4RL(view, width, height)
    }

    /** 宽高（0 表示不改）与左、上、右、下外边距（设计单位） */
    @JvmStatic
    fun setSizeAndMargins(view: View?, width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float) {
        LayoutUtil.adapterView4RL(view, width, height, left, top, right, bottom)
    }

    /** 同 setSizeAndMargins */
    @JvmStatic
    fun applyLayout(view: View?, width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float) {
        setSizeAndMargins(view, width, height, left, top, right, bottom)
    }

    /** 像素值取整 */
    @JvmStatic
    fun toPx(size: Float): Int = Math.round(size)
}
