/*
 * Masks the corners of the area beneath it. Each frame a private bitmap is filled with the
 * background color and a rounded rectangle covering the whole view is cleared out, leaving color
 * only outside the rounded corners. The bitmap is then drawn onto the view canvas. onSizeChanged
 * rebuilds both the centered rect and the bitmap, and nothing is drawn until they exist.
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
 * 描述：圆角矩形前景View
 */
class VideoRoundRectForegroundView @JvmOverloads constructor(
    mContext: Context,
    mAttrs: AttributeSet? = null,
    mDefStyleAttr: Int = 0
) : View(mContext, mAttrs, mDefStyleAttr) {

    companion object {
        const val TAG = "RoundRectangleProgressView_TAG"
    }

    /**
     * 背景图层的bitmap
     */
    private var bitmap: Bitmap? = null

    /**
     * 背景图层的画布
     */
    private var bitmapCanvas: Canvas? = null

    /**
     * 圆角矩形的圆角半径
     */
    private var cornerRadius = 0F

    private val context: Context
    private val attrs: AttributeSet?
    private val defStyleAttr: Int
    private val whiteColor: Int = ActivityUtil.getColor(R.color.white)

    /** 用于挖空圆角矩形的画笔 */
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
     * 圆角矩形背景颜色
     */
    private var bgColor = whiteColor

    /**
     * 以矩形中心为中心的圆角矩形
     */
    private var roundRect: RectF

    init {
        this.context = mContext
        this.attrs = mAttrs
        this.defStyleAttr = mDefStyleAttr

        roundRect = RectF()

        loadAttributes(mContext, mAttrs)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        val styledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.VideoRoundRectForegroundView, 0, 0)
        // The XML radius is read as an integer and multiplied by SuadjustUtil.getScale().
        cornerRadius =
            styledAttributes.getInt(R.styleable.VideoRoundRectForegroundView_videoroundrectforegroundview_radius, 0) * SuadjustUtil.getScale()
        bgColor =
            styledAttributes.getColor(R.styleable.VideoRoundRectForegroundView_videoroundrectforegroundview_bg_color, whiteColor)
        styledAttributes.recycle()
    }

    private fun log(msg: String) {
        LogUtils.d(TAG, msg)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // Wiped each frame because the bitmap keeps the pixels of earlier frames.
        bitmap?.eraseColor(Color.TRANSPARENT)
        bitmapCanvas?.save()
        bitmapCanvas?.translate(width / 2F, height / 2F)
        // drawColor fills the whole clip regardless of the translation, so the background covers
        // every pixel before the cut.
        bitmapCanvas?.drawColor(bgColor)
        // Clearing rather than drawing over leaves the interior fully transparent on the bitmap,
        // so the content below shows through unchanged.
        bitmapCanvas?.drawRoundRect(roundRect, cornerRadius, cornerRadius, clearPaint)
        bitmapCanvas?.restore()
        bitmap?.let { canvas.drawBitmap(it, 0F, 0F, paint) }
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (oldw != w || oldh != h) {
            // Built centered on the origin to match the translate to the view center in onDraw.
            // For example, 200x100 gives -100, -50, 100, 50.
            roundRect = RectF(
                -width / 2F,
                -height / 2F,
                width / 2F,
                height / 2F
            )
            bitmapCanvas = null
            bitmap = if (w > 0 && h > 0) Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) else null
            bitmap?.let {
                bitmapCanvas = Canvas(it)
            }
        }
    }
}
