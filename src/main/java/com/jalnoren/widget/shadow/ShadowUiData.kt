/*
 * Holds the geometry and colours for drawing a rounded content box with optional outer and inner
 * shadows, and turns them into Path objects. Instances are only created by the nested Config
 * builder, which stores the view size, corner radii, colour and shadows, dropping any shadow with
 * no offset, blur or expand. setCanvasSize has to run before the path getters: it records the
 * canvas, falls back to the canvas as the view size, and clamps the radii. Every rectangle is then
 * recomputed on each read, with the content centred in the canvas and each shadow rect being that
 * content rect shifted by the shadow's x/y and grown (outer) or shrunk (inner) by expand.
 */
package com.jalnoren.widget.shadow

import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import androidx.core.graphics.ColorUtils
import com.superdo.magina.autolayout.util.LayoutUtil
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 描述：视图实体，绘制变量
 *
 *属性：viewSize：UI尺寸 canvasSize：画布尺寸 gridStartX：网格坐标
 */
class ShadowUiData private constructor() {



    // 显示网格
    var isShowGrid = false
        private set
    // 绘制数据
    private var viewSize = Size(0f, 0f)
    private var canvasSize = Size(0f, 0f)
    private var round = Round()

    // 外阴影模型
    var outerShadow: Shadow? = null
    // 内阴影模型
    var innerShadow: Shadow? = null

    // 视图颜色
    var color = Color.TRANSPARENT
    // 网格坐标
    var gridStartX = LayoutUtil.getUnitSize(8)
    /**
     * ShadowView.drawGrid overwrites both start values on every draw and advances them line by
     * line, so only the two spacings keep their meaning between draws.
     */
    var gridStartY = LayoutUtil.getUnitSize(13)
    var gridSpaceX = LayoutUtil.getUnitSize(27)
    var gridSpaceY = LayoutUtil.getUnitSize(18)

    // 视图（包围面积）宽度
    private val viewWidth: Float
        get() = viewSize.width

    // 视图（包围面积）高度
    private val viewHeight: Float
        get() = viewSize.height

    // 水平偏移量
    private val offsetX: Float
        get() = (canvasSize.width - viewWidth) / 2

    // 垂直偏移量
    private val offsetY: Float
        get() = (canvasSize.height - viewHeight) / 2

    // 内容范围 右侧
    private val contentRight: Float
        get() = offsetX + viewWidth

    // 内容范围 下方
    private val contentBottom: Float
        get() = offsetY + viewHeight

    // 内容区域
    private val contentRect: RectF
        get() = RectF(
                offsetX,
                offsetY,
                contentRight,
                contentBottom
        )

    // 内容区域向外扩张一倍
    private val expandedContentRect: RectF
        get() = RectF(
                offsetX - viewWidth,
                offsetY - viewHeight,
                contentRight + viewWidth,
                contentBottom + viewHeight
        )

    // 外阴影矩形区域
    private val outerShadowRect: RectF?
        get() = outerShadow?.run {
            // The content rect is moved by the shadow's x/y and grown by expand on every side;
            // content 10,10,110,60 with x=4, y=6, expand=2 gives 12,14,116,68.
            RectF(
                    offsetX + x - expand,
                    offsetY + y - expand,
                    contentRight + x + expand,
                    contentBottom + y + expand
            )
        }

    // 内阴影矩形区域
    private val innerShadowRect: RectF?
        get() = innerShadow?.run {
            // This is the same shift but shrunk by expand; content 10,10,110,60 with x=4, y=6,
            // expand=2 gives 16,18,112,64.
            RectF(
                    offsetX + x + expand,
                    offsetY + y + expand,
                    contentRight + x - expand,
                    contentBottom + y - expand
            )
        }

    // 裁剪路径
    val clipPath: Path
        get() = contentRect.roundRectPath(round, null, true)

    // 内阴影path
    fun getInnerShadowPath(lowerDraw: Boolean = false): Path? {
        // This is null when no inner shadow is set. The path is the inner rect's outline plus a
        // rect one view size larger on every side, so when filled EVEN_ODD and clipped to the
        // content only the band between the content edge and the shifted inner outline gets paint.
        return innerShadowRect?.run {
            // 获取圆角矩形区域，并追加扩张后的内容区域
            val path = roundRectPath(round, if (lowerDraw) null else innerShadow?.side)
            // Direction does not matter under EVEN_ODD; this rect only has to enclose the content
            // so that the band reaches every edge.
            path.addRoundRect(expandedContentRect, 0f, 0f, Path.Direction.CCW)
            path
        }
    }

    // 外阴影path
    fun getOuterShadowPath(lowerDraw: Boolean = false): Path? {
        // lowerDraw true drops the side cut-outs, and isOuter makes any switched-off side cut
        // inward toward the centre.
        return outerShadowRect?.run {
            // 获取圆角矩形区域
            roundRectPath(round, if (lowerDraw) null else outerShadow?.side, true)
        }
    }

    /**
     * 设置画布大小
     * @param boxWidth Float
     * @param boxHeight Float
     */
    fun setCanvasSize(boxWidth: Float, boxHeight: Float) {
        // This is an identity check, not equality: it is true only when viewSize is the very
        // object the previous canvas size was assigned to, meaning the view size was taken from
        // the canvas.
        val followsCanvas = viewSize === canvasSize
        canvasSize = Size(boxWidth, boxHeight)
        // With no view size set, the whole canvas is used. A viewSize taken from the canvas
        // keeps following later canvas sizes.
        if (viewSize.height == 0f || viewSize.width == 0f || followsCanvas) {
            // The object is shared, not copied, so the identity check above recognises it on the
            // next call.
            viewSize = canvasSize
        }
        // This runs on every call, filling unset corners from all and clamping them to the current
        // view size; the results are written back into round.
        round.restore(viewSize.width, viewSize.height)
    }

    /**
     * 获取圆角矩形路径
     * @receiver RectF
     * @param round ShadowUiData.Round
     * @return Path
     */
    private fun RectF.roundRectPath(
            round: Round,
            side: Side?,
            isOuter: Boolean = false
    ): Path {
        // The outline is traced clockwise, starting on the left edge just below the top-left
        // corner. Each corner arc is bounded by a square of side 2 × radius, and a zero radius
        // leaves a sharp corner.
        return Path().apply {
            reset()
            // 移动到左上角
            moveTo(left, top + round.leftTop)
            // 左上角圆角
            if (round.leftTop > 0) {
                // arcTo starting at 180° and sweeping 90° runs from the left side up to the top;
                // without forceMoveTo it is joined to the current point by a straight line.
                arcTo(
                        RectF(left, top, left + round.leftTop * 2, top + round.leftTop * 2),
                        180f,
                        90f)
            }

            // 上方线段
            if (side != null && !side.top)
                // A switched-off side adds a detour to a point on the perpendicular through that
                // edge's middle. For outer paths this is the rect's centre, cutting a wedge out of
                // that side; otherwise it lies half a height beyond the edge, bulging the outline
                // outward. For example, 0,0,100,50 with top off and isOuter visits 50,25 before
                // returning to the top edge.
                lineTo(
                        left + width() / 2,
                        top + if (isOuter) height() / 2 else -height() / 2
                )
            // This line runs whether or not the detour was taken, ending where the top-right arc
            // begins.
            lineTo(right - round.rightTop, top)

            // 右上角圆角
            if (round.rightTop > 0) {
                arcTo(
                        RectF(right - round.rightTop * 2, top, right, top + round.rightTop * 2),
                        270f,
                        90f)
            }

            // 右方线段
            if (side != null && !side.right)
                // The right-side detour goes to the centre for outer paths and half a width to the
                // right otherwise; the bottom and left sides below mirror this.
                lineTo(
                        right + if (isOuter) -width() / 2 else width() / 2,
                        top + height() / 2
                )
            lineTo(right, bottom - round.rightBottom)

            // 右下角圆角
            if (round.rightBottom > 0) {
                arcTo(
                        RectF(
                                right - round.rightBottom * 2,
                                bottom - round.rightBottom * 2,
                                right,
                                bottom),
                        0f,
                        90f)
            }

            // 下方线段
            if (side != null && !side.bottom)
                lineTo(
                        left + width() / 2,
                        bottom + if (isOuter) -height() / 2 else height() / 2
                )
            lineTo(left + round.leftBottom, bottom)

            // 左下角圆角
            if (round.leftBottom > 0) {
                arcTo(RectF(
                        left,
                        bottom - round.leftBottom * 2,
                        left + round.leftBottom * 2,
                        bottom),
                        90f,
                        90f
                )
            }

            // 左侧线段
            if (side != null && !side.left)
                lineTo(
                        left + if (isOuter) width() / 2 else -width() / 2,
                        top + height() / 2
                )
            // This returns to the start point without close(); a fill treats the path as closed
            // anyway.
            lineTo(left, top + round.leftTop)
        }
    }

    /**
     * 圆角
     * @property leftTop Float
     * @property rightTop Float
     * @property rightBottom Float
     * @property leftBottom Float
     * @property all Float
     * @constructor
     */
    class Round(
            var leftTop: Float = 0f,
            var rightTop: Float = 0f,
            var rightBottom: Float = 0f,
            var leftBottom: Float = 0f,
            var all: Float = 0f
    ) {

        /**
         * 还原变量数值，最大值不能大于视图边的一半
         * @param width Float
         * @param height Float
         */
        fun restore(width: Float, height: Float) {
            // For example, with all=20, leftTop=0 and rightTop=40 on a 60×50 view, minRadius is
            // 25, so leftTop becomes 20 and rightTop 25.
            val minRadius = min(width, height) / 2f
            // Only a corner of exactly 0 counts as unset and takes all; any other value, negative
            // included, is kept.
            leftTop = if (leftTop == 0f) all else leftTop
            rightTop = if (rightTop == 0f) all else rightTop
            rightBottom = if (rightBottom == 0f) all else rightBottom
            leftBottom = if (leftBottom == 0f) all else leftBottom

            // Clamping to half the shorter side keeps two arcs on one edge from passing its
            // middle. It works in place, so a radius clamped for a small view keeps that smaller
            // value afterwards.
            leftTop = if (leftTop > minRadius) minRadius else leftTop
            rightTop = if (rightTop > minRadius) minRadius else rightTop
            rightBottom = if (rightBottom > minRadius) minRadius else rightBottom
            leftBottom = if (leftBottom > minRadius) minRadius else leftBottom
        }
    }

    /**
     * 尺寸
     * @property width Float
     * @property height Float
     * @constructor
     */
    class Size(
            val width: Float,
            val height: Float
    )

    /**
     * 阴影边
     * @property left Boolean
     * @property top Boolean
     * @property right Boolean
     * @property bottom Boolean
     * @constructor
     */
    class Side(
            val left: Boolean = true,
            val top: Boolean = true,
            val right: Boolean = true,
            val bottom: Boolean = true
    )

    /**
     * 阴影模型
     * @property x Float
     * @property y Float
     * @property blur Float
     * @property color Int
     * @property radius Float
     * @property expand Float
     */
    class Shadow(
            // 水平偏移位移
            val x: Float = 0f,
            // 垂直偏移位移
            val y: Float = 0f,
            // 模糊
            val blur: Float = 0f,
            // 尺寸外延范围
            val expand: Float = 0f,
            // 阴影颜色
            var color: Int = Color.TRANSPARENT,
            val side: Side = Side()
    ) {

        // 阴影半径
        val radius: Float
            get() = max(
                    max(
                            abs(x) + abs(expand),
                            abs(y) + abs(expand)
                    ),
                    abs(blur))

        // 浅色
        fun getLightColor(basicColor: Int): Int {
            // With a ratio of 0.8 the result is 20% shadow colour and 80% basicColor in each
            // channel, alpha included.
            return ColorUtils.blendARGB(this.color, basicColor, 0.8f)
        }

        // 是否有效
        val isInit: Boolean
            get() = x != 0f || y != 0f || blur != 0f || expand != 0f

    }

    /**
     * 配置器
     * @property uiData ShadowUiData
     * @constructor
     */
    class Config {

        // 视图实体
        val uiData = ShadowUiData()

        // 设置尺寸
        fun setViewSize(width: Float, height: Float): Config {
            // A zero width or height here makes setCanvasSize use the whole canvas instead.
            uiData.viewSize = Size(width, height)
            return this
        }

        fun isGridShow(show: Boolean): Config {
            uiData.isShowGrid = show
            return this
        }

        // 设置外阴影和内阴影
        fun setShadow(
                outer: Shadow? = null,
                inner: Shadow? = null
        ): Config {
            // A shadow whose x, y, blur and expand are all zero is stored as null whatever its
            // colour, so nothing is drawn for it; the outer shadow below is filtered the same way.
            uiData.innerShadow = inner?.run {
                if (!isInit) null
                else this
            }
            uiData.outerShadow = outer?.run {
                if (!isInit) null
                else this
            }
            return this
        }

        // 内容颜色
        fun setColor(color: Int): Config {
            uiData.color = color
            return this
        }

        // 内容圆角
        fun setRound(round: Round): Config {
            // The Round object is stored, not copied, and setCanvasSize later rewrites its fields
            // through restore.
            uiData.round = round
            return this
        }

    }

}
