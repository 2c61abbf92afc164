/*
 * Draws one pill-shaped outline that fills its bounds, using a stroke-only anti-aliased paint
 * whose width comes from the layout scaler. Views passed to setData are stored and the selected
 * index is reset to 0, but drawing depends only on the current bounds.
 */
package com.ralbetec.jalnoren.pc.download.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View

import com.superdo.magina.autolayout.util.b

/**
 * 指示按钮的样式
 */
class SlideShapeDrawable : Drawable() {
    private val rect = RectF()
    private val paint = Paint()
    private var viewList: List<View>? = null
    private var curSelectIndex = 0

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = b.interface_(1)
        paint.color = Color.parseColor("#8027B1F1")
    }

    fun setData(views: List<View>?) {
        viewList = views
        curSelectIndex = 0
    }

    override fun draw(canvas: Canvas) {
        val width = bounds.width()
        val height = bounds.height()
        // Skips drawing until bounds have a real size, since a zero width or height gives no
        // visible shape.
        if (width == 0 || height == 0) {
            return
        }
        // 背景
        rect[0f, 0f, width * 1f] = height * 1f
        // A corner radius of half the height turns both ends into semicircles; for example, bounds
        // 40 high give a radius of 20.
        canvas.drawRoundRect(rect, height * 0.5f, height * 0.5f, paint)
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
