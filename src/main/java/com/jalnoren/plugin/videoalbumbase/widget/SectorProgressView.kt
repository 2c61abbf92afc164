/*
 * Draws a quarter-circle sector as a progress indicator. The sector is centred on the view's
 * bottom-right corner and fills the view up to its top-left edges. Each frame is drawn into an
 * off-screen bitmap in three layers: a filled inner sector, a full background arc, and a progress
 * arc whose sweep shrinks as progress grows. The result is then copied onto the view canvas.
 * `onSizeChanged` creates the bitmap and the arc bounds that `onDraw` depends on. `setProgress`
 * only updates the sweep and schedules a redraw. Colours and stroke width come from styleable
 * attributes, with colour resources as defaults.
 */
package com.jalnoren.plugin.videoalbumbase.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.jalnoren.plugin.videoalbumbase.R
import com.jalnoren.utils.ActivityUtil
import com.jalnoren.utils.LogUtils
import com.superdo.magina.autolayout.AutoLayout

class SectorProgressView @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : View(mContext, mAttrs, mDefStyleAttr) {

    companion object {
        const val TAG = "ProgressView_TAG"

        const val START_ANGLE = 180f
        const val SWEEP_ANGLE = 90f
    }

    //属性
    private val defaultProgressBgColor = ActivityUtil.getColor(R.color.white50)
    private val defaultProgressColor = ActivityUtil.getColor(R.color.white)
    private val defaultInnerBgColor = ActivityUtil.getColor(R.color.white)
    /**
     * Always overwritten by `readAttributes`; if the attribute is missing it becomes 0, because 0
     * is the default passed there.
     */
    private var strokeWidth: Int = 10//进度条宽度
    private var progressBgColor = defaultProgressBgColor//进度条背景色
    private var progressColor = defaultProgressColor//进度条颜色
    private var innerBgColor = defaultInnerBgColor//内部背景颜色

    private val paint: Paint by lazy {
        Paint()
    }
    /**
     * `startAngle` stays at 180 (the left side of the circle); only `sweepAngle` changes, through
     * `setProgress`.
     */
    private var startAngle = START_ANGLE
    private var sweepAngle = SWEEP_ANGLE

    /**
     * The off-screen bitmap and the canvas that draws into it; both are null until the first size
     * change, and until then `onDraw` paints nothing.
     */
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null
    lateinit private var progressRectF: RectF
    lateinit private var innerRectF: RectF

    init {
        readAttributes(mContext, mAttrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typeArr: TypedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.SectorProgressView,
                0,
                0
            )
        // The raw attribute value is multiplied by the AutoLayout scale and truncated; for
        // example, 8 at a scale of 1.5 gives 12 px.
        strokeWidth = (typeArr.getInt(
            R.styleable.SectorProgressView_sectorprogressview_stroke_width,
                            0) * AutoLayout.getScale()).toInt()
        progressBgColor = typeArr.getColor(
            R.styleable.SectorProgressView_sectorprogressview_progress_bg_color, defaultProgressBgColor)
        progressColor = typeArr.getColor(
            R.styleable.SectorProgressView_sectorprogressview_progress_color, defaultProgressColor)
        innerBgColor = typeArr.getColor(
            R.styleable.SectorProgressView_sectorprogressview_inner_bg_color, defaultInnerBgColor)
        typeArr.recycle()
    }

    private fun drawSector() {
        canvas?.save()
        // Moves the origin to the bottom-right corner. The 180° to 270° arcs around that point
        // then cover the upper-left quadrant, which is the only part that falls inside the view.
        canvas?.translate(width.toFloat(), height.toFloat())
        paint.style = Paint.Style.FILL//设置填充样式
        paint.strokeCap = Paint.Cap.BUTT//设置笔刷样式
        paint.color = innerBgColor//设置画笔颜色
        paint.strokeWidth = 0f//设置笔刷宽度
        // With `useCenter` true, this fills a pie slice out to `innerRectF`, which sits inside the
        // stroke.
        canvas?.drawArc(innerRectF, START_ANGLE, SWEEP_ANGLE, true, paint)

        paint.style = Paint.Style.STROKE//设置填充样式
        paint.strokeCap = Paint.Cap.BUTT//设置笔刷样式
        paint.color = progressBgColor//设置画笔颜色
        paint.strokeWidth = strokeWidth.toFloat()//设置笔刷宽度
        // The full 90° track, drawn with flat ends, sits under the progress arc.
        canvas?.drawArc(progressRectF, START_ANGLE, SWEEP_ANGLE, false, paint)

        paint.style = Paint.Style.STROKE//设置填充样式
        paint.strokeCap = Paint.Cap.ROUND//设置笔刷样式
        paint.color = progressColor//设置画笔颜色
        paint.strokeWidth = strokeWidth.toFloat()//设置笔刷宽度
        // Round caps are used only on the moving arc; its sweep comes from the last `setProgress`.
        canvas?.drawArc(progressRectF, startAngle, sweepAngle, false, paint)
        canvas?.restore()
    }

    private fun log(msg: String?) {
        LogUtils.log(TAG, msg.toString())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // The bitmap is cleared each frame because `drawSector` paints over the previous frame's
        // pixels.
        bitmap?.eraseColor(Color.TRANSPARENT)
        drawSector()
        bitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, paint)
        }
        canvas.restore()
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilds the bitmap and bounds only when the size actually changes.
        if (oldw != w || oldh != h) {
            //当尺寸发生变化的暂时
            canvas = null
            bitmap = if (w > 0 && h > 0) Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) else null
            bitmap?.let {
                canvas = Canvas(it)
            }

            // Both rects are centred on the origin that `drawSector` translates to. The progress
            // rect is inset by half the stroke so the stroke stays inside the view, and
            // `strokeWidth / 2` is integer division, so a width of 11 gives an inset of 5. The
            // inner rect is inset by the full stroke width.
            progressRectF = RectF(
                -width.toFloat() + strokeWidth / 2,
                -height.toFloat() + strokeWidth / 2,
                (width - strokeWidth / 2).toFloat(),
                (height - strokeWidth / 2).toFloat()
            )

            innerRectF = RectF(
                -width.toFloat() + strokeWidth,
                -height.toFloat() + strokeWidth,
                (width - strokeWidth).toFloat(),
                (height - strokeWidth).toFloat()
            )
        }
    }

    fun setProgress(progress: Int) {
        val progressInner = when {
            progress < 0 -> 0
            progress > 100 -> 100
            else -> progress
        }
        // Clamps the input to 0..100, then shrinks the sweep. For example, 0 gives 90°, 50 gives
        // 90 - 45 = 45°, and 100 gives 0°, so the arc empties as the hold completes.
        sweepAngle = SWEEP_ANGLE - (progressInner / 100f * SWEEP_ANGLE).toInt()
        log("startAngle: $startAngle")
        log("sweepAngle: $sweepAngle")
        // The redraw is deferred through ActivityUtil.post instead of calling invalidate inline.
        ActivityUtil.post {
            invalidate()
        }
    }
}
