/*
 * Shows progress by uncovering a rounded rectangle clockwise from 12 o'clock. A rounded rectangle
 * in the configured color is drawn on a private bitmap, and a pie sector of the current sweep is
 * cleared from it, so the uncovered part grows with progress. onSizeChanged sizes the bitmap and
 * builds both rects around the origin, and drawProgress translates to the view center before
 * drawing them. setProgress turns a percentage into the sweep angle and asks for a redraw.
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
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 描述：圆角矩形圆心进度View
 */
class RoundRectangleProgressView @JvmOverloads constructor(
    mContext: Context,
    mAttrs: AttributeSet? = null,
    mDefStyleAttr: Int = 0
) : View(mContext, mAttrs, mDefStyleAttr) {

    companion object {
        /**
         * Canvas angles run clockwise from 3 o'clock, so -90 starts the sector at 12 o'clock.
         */
        const val START_ANGLE = -90F;
        const val INITIAL_SWEEP_ANGLE = 0F;
        const val TAG = "RoundRectangleProgressView_TAG"
    }

    /**
     * 扇形起始角度
     */
    private var startAngle = 0F

    /**
     * 扇形扫过角度
     */
    private var sweepAngle  = 0F
    /**
     * 背景图层的bitmap
     */
    private var bitmap: Bitmap? = null

    /**
     * 背景图层的画布
     */
    private var bitmapCanvas: Canvas? = null

    /**
     * 扇形的外切正方形的边长的一半(需要等于对角线的一半)
     */
    private var arcBound = 0F

    /**
     * 圆角矩形的圆角半径
     */
    private var cornerRadius = 0F

    /**
     * 以圆心为中心的矩形（即扇形的外切正方形）
     */
    private val arcRect :RectF

    /**
     * 以矩形中心为中心的圆角矩形
     */
    private val roundRect :RectF
    private val context: Context
    private val attrs: AttributeSet?
    private val defStyleAttr:Int
    private val black50Color: Int = ActivityUtil.getColor(R.color.black50)

    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }

    /** 用于挖空扇形的画笔 */
    private val clearPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }
    /**
     * 圆角矩形颜色
     */
    private var roundRectColor = black50Color

    init {
        this.context=mContext
        this.attrs=mAttrs
        this.defStyleAttr=mDefStyleAttr

        arcRect = RectF()
        roundRect = RectF()
        startAngle = START_ANGLE

        loadAttributes(mContext, mAttrs)
    }

    private fun drawProgress() {
        bitmapCanvas?.save()
        // Both rects are built around the origin, so the bitmap canvas is moved to the view
        // center. save/restore keeps the translation from adding up across frames.
        bitmapCanvas?.translate(width / 2F, height / 2F)
        bitmapCanvas?.drawRoundRect(roundRect, cornerRadius, cornerRadius, paint)
        // useCenter=true makes a pie slice, which the CLEAR paint erases from the round rect.
        bitmapCanvas?.drawArc(arcRect, startAngle, sweepAngle, true, clearPaint)
        bitmapCanvas?.restore()
    }

    private fun log(msg: String) {
        LogUtils.d(TAG, msg)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        val styledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.RoundRectangleProgressView, 0, 0)
        cornerRadius =
            styledAttributes.getInt(R.styleable.RoundRectangleProgressView_roundrectangleprogressview_radius, 0) * SuadjustUtil.getScale()
        roundRectColor =
            styledAttributes.getColor(R.styleable.RoundRectangleProgressView_roundrectangleprogressview_roundrect_color, black50Color)
        styledAttributes.recycle()

        // The same paint also draws the bitmap in onDraw, so the alpha of this color applies to
        // the whole layer when it is copied onto the view.
        paint.color = roundRectColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        bitmap?.eraseColor(Color.TRANSPARENT)
        drawProgress()
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, paint) }
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (oldw != w || oldh != h) {
            // The bitmap is only created on a size change, so before layout nothing is drawn.
            bitmapCanvas = null
            bitmap = if (w > 0 && h > 0) Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) else null
            bitmap?.let {
                bitmapCanvas = Canvas(it)
            }

            // Half the diagonal, so the sector's bounding square reaches every corner and a full
            // sweep clears the whole rect. Example: 300x400 gives a diagonal of 500 and an
            // arcBound of 250. The diagonal is truncated to an int before halving.
            arcBound = ((sqrt(width.toDouble().pow(2) + height.toDouble().pow(2)).toInt()) / 2F)
            arcRect.top = (-arcBound)
            arcRect.left = (-arcBound)
            arcRect.right = (arcBound)
            arcRect.bottom = (arcBound)

            roundRect.left = (-width / 2F)
            roundRect.top = (-height / 2F)
            roundRect.right = (width / 2F)
            roundRect.bottom = (height / 2F)
        }
    }

    public fun setProgress(progress:Int){
        var progress = progress
        if (progress < 0) {
            progress = 0
        } else if (progress > 100) {
            progress = 100
        }
        // Progress is clamped to 0..100 first, then the angle is truncated. For example, 33 gives
        // 118.8 and then 118, while 25 gives 90, uncovering the top-right quarter.
        val sweepAngleValue = (progress / 100F * 360F).toInt()

        startAngle = START_ANGLE
        sweepAngle = INITIAL_SWEEP_ANGLE + sweepAngleValue

        log("startAngle: " + startAngle)
        log("sweepAngle: " + sweepAngle)

        invalidate()
    }
}
