/*
 * A layout that paints a ShadowUiData behind its children: an optional blurred outer shadow, the
 * content shape in the view colour, an inner shadow clipped to that shape, and optionally a design
 * grid. The data either comes from XML attributes, read once in the constructor through
 * ShadowUiData.Config, or is supplied later through setData. On each onDraw the data's canvas size
 * is set to the view's current width and height before any path is built. A single shared Paint is
 * reset before each fill.
 */
package com.jalnoren.widget.shadow

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.jalnoren.app.App
import com.jalnoren.baseservice.R
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * JvmOverloads provides the one-, two- and three-argument constructors for use from code and from
 * XML inflation.
 */
class ShadowView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoRelativeLayout(context, attributeSet, defStyleAttr) {

    /**
     * This stays null until XML attributes or setData supply a value; drawing and setViewColor
     * skip the data while it is null.
     */
    private var data: ShadowUiData? = null

    private val paint: Paint
    private var drawing = false


    init {
        // A ViewGroup skips onDraw by default, so this turns it on to let the shadows be painted.
        setWillNotDraw(false)
        // BlurMaskFilter is not applied under hardware acceleration, so the view is rendered in
        // software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        if (attributeSet != null) {
            readAttributes(attributeSet)
        }
    }

    fun getData(): ShadowUiData? = data

    fun setData(ui: ShadowUiData) {
        data = ui
        // postInvalidate allows this to be called from any thread.
        postInvalidate()
    }

    private fun readAttributes(attributeSet: AttributeSet) {
        // 读取自定义属性
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.ShadowView)
        // 创建配置
        ShadowUiData.Config().apply {
            // 尺寸单位
            val config =
                App.get().getString(R.string.home_scale_2x_key)
            // Every size attribute is an integer count multiplied by this unit, while colours are
            // used exactly as read.
            val sizeUnit = AutoLayout.getUnitSize(config)
            setRound(
                ShadowUiData.Round(
                    sizeUnit * typedArray.getInteger(R.styleable.ShadowView_round_shadow_left_top, 0),
                    sizeUnit * typedArray.getInteger(R.styleable.ShadowView_round_shadow_right_top, 0),
                    sizeUnit * typedArray.getInteger(R.styleable.ShadowView_round_shadow_right_bottom, 0),
                    sizeUnit * typedArray.getInteger(R.styleable.ShadowView_round_shadow_left_bottom, 0),
                    sizeUnit * typedArray.getInteger(R.styleable.ShadowView_round_shadow_all, 0)
                )
            )
            // 内阴影
            val innerShadow = ShadowUiData.Shadow(
                sizeUnit * typedArray.getInteger(R.styleable.ShadowView_inner_shadow_x, 0),
                sizeUnit * typedArray.getInteger(R.styleable.ShadowView_inner_shadow_y, 0),
                sizeUnit * typedArray.getInteger(R.styleable.ShadowView_inner_shadow_blur, 0),
                sizeUnit * typedArray.getInteger(R.styleable.ShadowView_inner_shadow_expand, 0),
                typedArray.getColor(R.styleable.ShadowView_inner_shadow_color, Color.TRANSPARENT)
            )
            // 外阴影
            val outerShadow = ShadowUiData.Shadow(
                sizeUnit * typedArray.getInteger(R.styleable.ShadowView_outer_shadow_x, 0),
                sizeUnit * typedArray.getInteger(R.styleable.ShadowView_outer_shadow_y, 0),
                sizeUnit * typedArray.getInteger(R.styleable.ShadowView_outer_shadow_blur, 0),
                sizeUnit * typedArray.getInteger(R.styleable.ShadowView_outer_shadow_expand, 0),
                typedArray.getColor(R.styleable.ShadowView_outer_shadow_color, Color.TRANSPARENT)
            )
            // Shadows whose offsets, blur and expand are all zero are dropped here, so setting
            // only a colour in XML yields no shadow.
            setShadow(outerShadow, innerShadow)
            // 视图颜色
            setColor(typedArray.getColor(R.styleable.ShadowView_view_color, Color.TRANSPARENT))
            // 显示网格
            isGridShow(typedArray.getBoolean(R.styleable.ShadowView_show_grid, false))
            // UI尺寸
            setViewSize(
                typedArray.getInteger(
                    R.styleable.ShadowView_view_width,
                    0
                ) * sizeUnit,
                typedArray.getInteger(R.styleable.ShadowView_view_height, 0) * sizeUnit
            )
            // data is assigned only once the whole configuration has been built.
            data = uiData
        }
        // recycle has to come after all attribute reads, since the TypedArray must not be used
        // afterwards.
        typedArray.recycle()
    }

    // 绘制阴影
    private fun drawShadows(canvas: Canvas) {
        // width and height here are the view's own, so the content is re-centred and the radii
        // re-clamped whenever the view size changes.
        data?.run {
            // 设置阴影数据
            setCanvasSize(width.toFloat(), height.toFloat())
            // 设置平滑抗锯齿
            canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            data?.run {
                // 画外阴影
                val pathOuter = getOuterShadowPath()
                val shadowOuter = outerShadow
                if (null != pathOuter && null != shadowOuter) {
                    paint.apply {
                        // reset clears any mask filter left over from an earlier fill.
                        reset()
                        // 颜色
                        color = shadowOuter.color
                        // 样式
                        style = Paint.Style.FILL
                        // A zero blur draws the shadow shape with a hard edge.
                        if (shadowOuter.blur != 0f) {
                            // 模糊
                            maskFilter = BlurMaskFilter(
                                shadowOuter.blur,
                                BlurMaskFilter.Blur.NORMAL
                            )
                        }
                    }
                    // The outer shadow is drawn first so that the content fill below covers the
                    // part lying under the content.
                    canvas.drawPath(pathOuter, paint)
                }
                // 画指定颜色的圆角矩形（原始颜色覆盖阴影）
                paint.apply {
                    reset()
                    // 颜色
                    color = this@run.color
                    // 样式
                    style = Paint.Style.FILL
                }
                canvas.drawPath(clipPath, paint)
                // 画内阴影
                canvas.clipPath(clipPath)
                // The canvas stays clipped to the content shape for the rest of this call, so both
                // the inner shadow and the grid appear only inside that shape.
                val pathInner = getInnerShadowPath()
                val shadowInner = innerShadow
                if (null != pathInner && null != shadowInner) {
                    // EVEN_ODD paints just the band between the large rect and the inner outline,
                    // leaving the inside of the inner shadow rect clear.
                    pathInner.fillType = Path.FillType.EVEN_ODD
                    paint.apply {
                        reset()
                        // 颜色
                        color = shadowInner.color
                        // 样式
                        style = Paint.Style.FILL
                        if (shadowInner.blur != 0f) {
                            // 模糊
                            maskFilter = BlurMaskFilter(
                                shadowInner.blur,
                                BlurMaskFilter.Blur.NORMAL
                            )
                        }
                    }
                    canvas.drawPath(pathInner, paint)
                }
            }

            // 绘制设计网格
            if (isShowGrid)
                drawGrid(canvas)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            // This skips a draw that starts while another is still in progress.
            if (drawing) return
            drawing = true
            drawShadows(canvas)
            drawing = false
        } catch (e: Exception) {
            // Exceptions from drawing are printed and not rethrown.
            e.printStackTrace()
        }
    }

    // 设置视图颜色
    fun setViewColor(color: Int) {
        // This does nothing to the data when none is set, but still invalidates.
        data?.color = color
        postInvalidate()
    }

    /**
     * 绘制网格
     * @param canvas Canvas
     */
    private fun drawGrid(canvas: Canvas) {
        data?.run {
            // 画笔设置
            paint.apply {
                reset()
                style = Paint.Style.FILL
                // 浅色
                color = Color.parseColor("#E8F4F8")
                strokeWidth = LayoutUtil.getUnitSize(2)
                isAntiAlias = true
            }
            // 横向
            gridStartX = LayoutUtil.getUnitSize(36)
            gridStartY = LayoutUtil.getUnitSize(13)
            // do-while draws the first line even when its start lies beyond the height. With a
            // start of 13, a spacing of 18 and a height of 100, lines fall at 13, 31, 49, 67 and
            // 85, and 103 ends the loop.
            do {
                canvas.drawLine(
                    0f,
                    gridStartY,
                    width.toFloat(),
                    gridStartY,
                    paint
                )
                gridStartY += gridSpaceY
            } while (gridStartY <= height)
            // 纵向
            do {
                // Vertical lines advance from gridStartX by gridSpaceX in the same way, until the
                // width is passed.
                canvas.drawLine(
                    gridStartX,
                    0f,
                    gridStartX,
                    height.toFloat(),
                    paint
                )
                gridStartX += gridSpaceX
            } while (gridStartX <= width)
        }
    }
}
