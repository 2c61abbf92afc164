/*
 * Draws a cover layer with a rounded-rectangle hole cut through it, so whatever lies beneath the
 * view shows through the hole. Each frame is built on a private bitmap sized in onSizeChanged. The
 * whole area is filled with the cover color, then a bottom strip with the background color, then a
 * rounded rectangle is cleared with a CLEAR-mode paint. The result is copied onto the view canvas.
 * setHollowFill switches between a full-width hole and one inset by the horizontal margin, then
 * asks for a redraw.
 */
package com.jalnoren.plugin.videoalbumbase.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.jalnoren.plugin.videoalbumbase.R
import com.jalnoren.utils.ActivityUtil
import com.jalnoren.utils.LogUtils
import com.superdo.magina.autolayout.SuadjustUtil
import kotlin.jvm.JvmOverloads

/**
 * 描述：外圆内矩形空心View
 */
class HollowOutRoundRectView @JvmOverloads constructor(
    mContext: Context,
    mAttrs: AttributeSet? = null,
    mDefStyleAttr: Int = 0
) : View(mContext, mAttrs, mDefStyleAttr) {

    companion object {
        const val TAG = "HollowOutRoundRectView_TAG"
    }

    /**
     * 镂空圆角半径
     */
    private var radius = 0F

    /**
     * hollow的水平外边距
     */
    private var hollowHorizontalMargin = 0F

    /**
     * 当前hollow的水平外边距
     */
    private var currentMargin = 0F

    private var unusedFlag = false

    /**
     * 背景图层的bitmap
     */
    private var bitmap: Bitmap? = null

    /**
     * 背景图层的画布
     */
    private var bitmapCanvas: Canvas? = null
    private val context: Context
    private val attrs: AttributeSet?
    private val defStyleAttr:Int
    private val transparentColor: Int = ActivityUtil.getColor(R.color.transparent)
    private val whiteColor: Int = ActivityUtil.getColor(R.color.white)

    /** 用于挖空的画笔 */
    private val clearPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }

    /**
     * 背景色
     */
    private var bgColor = whiteColor

    /**
     * 遮挡色
     */
    private var coverColor = transparentColor

    /**
     * 整个宽高的矩形
     */
    private var rectAll = RectF()

    /**
     * 底部的矩形
     */
    private var rectBottom = RectF()

    /**
     * 镂空的矩形
     */
    private var rectHollow = RectF()

    /** 是否以填充形式展示 */
    private var isFill: Boolean = true

    /**
     * Returns the inset in use now: 0 in fill mode, otherwise the scaled margin attribute.
     */
    fun getHollowMargin(): Float {
        return currentMargin
    }

    /**
     * This also replaces the background color read from XML. The margin is recomputed here because
     * drawHollow reads currentMargin on every frame.
     */
    fun setHollowFill(isFill: Boolean, bgColor: Int) {
        this.isFill = isFill
        this.bgColor = bgColor
        if (isFill) {
            currentMargin = 0F
        } else {
            currentMargin = hollowHorizontalMargin
        }
        invalidate()
    }

    init{
        this.context=mContext

        this.attrs=mAttrs
        this.defStyleAttr=mDefStyleAttr

        loadAttributes(mContext, mAttrs)
    }

    private fun drawHollow() {
        // The strip is as tall as the horizontal margin and as wide as the hole, and the hole
        // spans the full height. So the strip only shows in the hole's two bottom corners, outside
        // the rounded arcs. Example: a 200x100 view with margin 20, not fill, has the hole at x
        // 20..180 and the strip at y 80..100, visible only beside the lower corner arcs.
        rectBottom.left = currentMargin
        rectBottom.top = (height - hollowHorizontalMargin)
        rectBottom.right = (width - currentMargin)
        rectBottom.bottom = height.toFloat()
        rectHollow.left = currentMargin
        rectHollow.top = 0F
        rectHollow.right = (width - currentMargin)
        rectHollow.bottom = (height).toFloat()

        bitmapCanvas?.save()
        paint.color = coverColor
        bitmapCanvas?.drawRect(rectAll, paint)
        paint.color = bgColor
        bitmapCanvas?.drawRect(rectBottom, paint)
        // CLEAR zeroes the bitmap's pixels inside the rounded rect. This only leaves a hole
        // because the target is the offscreen bitmap rather than the view canvas, so what lies
        // below the view stays visible.
        bitmapCanvas?.drawRoundRect(rectHollow, radius, radius, clearPaint)
        bitmapCanvas?.restore()
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        val styledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.HollowOutRoundRectView, 0, 0)
        radius =
            styledAttributes.getInt(R.styleable.HollowOutRoundRectView_HollowOutRoundRectView_radius, 0) * SuadjustUtil.getScale()
        bgColor =
            styledAttributes.getColor(R.styleable.HollowOutRoundRectView_HollowOutRoundRectView_bg_color, whiteColor)
        coverColor =
            styledAttributes.getColor(R.styleable.HollowOutRoundRectView_HollowOutRoundRectView_cover_color, transparentColor)
        hollowHorizontalMargin =
            styledAttributes.getInt(R.styleable.HollowOutRoundRectView_HollowOutRoundRectView_hollow_horizontal_margin, 0) * SuadjustUtil.getScale()
        styledAttributes.recycle()

        // isFill is still its initial true here, so the view always starts with no inset until
        // setHollowFill is called.
        if (isFill) {
            currentMargin = 0F
        } else {
            currentMargin = hollowHorizontalMargin
        }
    }

    private fun log(msg: String) {
        LogUtils.d(TAG, msg)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // Pixels cleared or painted on earlier frames persist in the bitmap, so it is wiped before
        // being rebuilt.
        bitmap?.eraseColor(Color.TRANSPARENT)
        drawHollow()
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, paint) }
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (oldw != w || oldh != h) {
            // The bitmap is only created here, so before the first size change bitmap and
            // bitmapCanvas are null and onDraw draws nothing. rectAll follows the new bounds for
            // the cover fill.
            bitmapCanvas = null
            bitmap = if (w > 0 && h > 0) Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) else null
            bitmap?.let {
                bitmapCanvas = Canvas(it)
            }

            rectAll.left = 0F
            rectAll.top = 0F
            rectAll.right = width.toFloat()
            rectAll.bottom = height.toFloat()
        }
    }
}
