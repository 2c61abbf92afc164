/*
 * Works out how a content box of hostWidth by hostHeight is scaled and offset to sit inside a view
 * of viewWidth by viewHeight under a given ImageView.ScaleType. computeScale is the only entry
 * point, and it writes its result into the public fields rather than returning it. Callers
 * therefore call computeScale first and then read the translate, scale and fitWidth values. Those
 * fields are shared state that each call overwrites, so they always describe the last call whose
 * sizes were all non-zero.
 */
package com.jalnoren.svgaplayer

import android.widget.ImageView

/**
 * 图片在 ImageView 上的缩放处理
 */
class ImageScaleHelper {

    /**
     * translateX and translateY give the offset, in view pixels, of the scaled content's top-left
     * corner inside the view; scaleX and scaleY are the per-axis factors; scale is one overall
     * factor; fitWidth tells whether the width is the axis that exactly fills the view.
     */
    var translateX: Float = 0f
    var translateY: Float = 0f
    var scaleX: Float = 1f
    var scaleY: Float = 1f
    var scale: Float = 1f
    var fitWidth: Boolean = false

    /**
     * Restores the identity state before each computation, so a branch that sets only one
     * translation leaves the other at zero instead of keeping a stale value.
     */
    private fun reset() {
        translateX = 0f
        translateY = 0f
        scaleX = 1f
        scaleY = 1f
        scale = 1f
        fitWidth = false
    }

    // 计算 Scale
    fun computeScale(
        viewWidth: Float,
        viewHeight: Float,
        hostWidth: Float,
        hostHeight: Float,
        scaleType: ImageView.ScaleType
    ) {
        // If any size is zero, the previous results stay untouched, and the ratios below never
        // divide by zero.
        if (viewWidth == 0f || viewHeight == 0f || hostWidth == 0f || hostHeight == 0f) {
            return
        }
        reset()
        val offsetX = (viewWidth - hostWidth) / 2
        val offsetY = (viewHeight - hostHeight) / 2
        // hWRatio greater than vWRatio means the content is relatively wider than the view; every
        // aspect-preserving branch below picks its axis from this comparison.
        val hWRatio = hostWidth / hostHeight
        val vWRatio = viewWidth / viewHeight
        val scaleVertical = viewHeight / hostHeight
        val scaleHorizontal = viewWidth / hostWidth
        when (scaleType) {

            // 图片居中，不进行缩放
            ImageView.ScaleType.CENTER -> {
                translateX = offsetX
                translateY = offsetY
            }

            // 以图片中心作为参考点，对图片长款超出View部分进行切除
            ImageView.ScaleType.CENTER_CROP -> {
                // Crop scales by the axis that needs the larger factor and centres the overflow.
                // For example, a 200x100 content in a 100x100 view gives hWRatio 2 > 1 and scale
                // 1, so translateX = (100 - 200) / 2 = -50 and 50 px are cut from each side.
                if (hWRatio > vWRatio) {
                    scale = scaleVertical
                    fitWidth = false
                    scaleX = scaleVertical
                    scaleY = scaleVertical
                    translateX = (viewWidth - hostWidth * scaleY.toFloat()) / 2
                } else {
                    scale = scaleHorizontal
                    fitWidth = true
                    scaleX = scaleHorizontal
                    scaleY = scaleHorizontal
                    translateY = (viewHeight - hostHeight * scaleX.toFloat()) / 2
                }
            }

            // 图片居中，宽高均小于 View 则对 Drawable 不进行缩放
            ImageView.ScaleType.CENTER_INSIDE -> {
                // No scaling only when both sides are strictly smaller than the view; otherwise
                // this matches the FIT_CENTER rule.
                if (hostWidth < viewWidth && hostHeight < viewHeight) {
                    translateX = offsetX
                    translateY = offsetY
                } else {
                    if (hWRatio > vWRatio) {
                        scale = scaleHorizontal
                        fitWidth = true
                        scaleX = scaleHorizontal
                        scaleY = scaleHorizontal
                        translateY = (viewHeight - hostHeight * scaleX.toFloat()) / 2
                    } else {
                        scale = scaleVertical
                        fitWidth = false
                        scaleX = scaleVertical
                        scaleY = scaleVertical
                        translateX = (viewWidth - hostWidth * scaleY.toFloat()) / 2
                    }
                }
            }

            // 以图片中心为参考点，按照长宽比例放大直至适应View
            ImageView.ScaleType.FIT_CENTER -> {
                // Fit scales by the smaller factor and centres the leftover gap. For example, a
                // 200x100 content in a 100x200 view gives scale 0.5 and a drawn size of 100x50, so
                // translateY = (200 - 50) / 2 = 75.
                if (hWRatio > vWRatio) {
                    scale = scaleHorizontal
                    fitWidth = true
                    scaleX = scaleHorizontal
                    scaleY = scaleHorizontal
                    translateY =
                        (viewHeight - hostHeight * scaleX.toFloat()) / 2
                } else {
                    scale = scaleVertical
                    fitWidth = false
                    scaleX = scaleVertical
                    scaleY = scaleVertical
                    translateX = (viewWidth - hostWidth * scaleY.toFloat()) / 2
                }
            }

            // 按照长宽比例缩放直至适应View，靠起始边对齐
            ImageView.ScaleType.FIT_START -> {
                // Same factor as FIT_CENTER, but the content stays at the top-left corner with no
                // offset.
                if (hWRatio > vWRatio) {
                    scale = scaleHorizontal
                    fitWidth = true
                    scaleX = scaleHorizontal
                    scaleY = scaleHorizontal
                    translateX = 0f
                    translateY = 0f
                } else {
                    scale = scaleVertical
                    fitWidth = false
                    scaleX = scaleVertical
                    scaleY = scaleVertical
                    translateX = 0f
                    translateY = 0f
                }
            }

            // 按照长宽比例缩放直至适应View，靠末尾边对齐
            ImageView.ScaleType.FIT_END -> {
                // The whole leftover gap goes before the content. With the FIT_CENTER example
                // above, translateY = 200 - 50 = 150.
                if (hWRatio > vWRatio) {
                    scale = scaleHorizontal
                    fitWidth = true
                    scaleX = scaleHorizontal
                    scaleY = scaleHorizontal
                    translateX = 0f
                    translateY = viewHeight - hostHeight * scaleX.toFloat()
                } else {
                    scale = scaleVertical
                    fitWidth = false
                    scaleX = scaleVertical
                    scaleY = scaleVertical
                    translateX = viewWidth - hostWidth * scaleY.toFloat()
                    translateY = 0f
                }
            }

            // 以图片中心为参考点，对图片长款超出View部分进行拉伸
            ImageView.ScaleType.FIT_XY -> {
                // Each axis is stretched on its own, so the aspect ratio is not kept; scale
                // reports the larger of the two factors.
                scale = maxOf(scaleHorizontal, scaleVertical)
                fitWidth = scaleHorizontal > scaleVertical
                scaleX = scaleHorizontal
                scaleY = scaleVertical
            }

            // to fit parent width by default.
            else -> {
                // Any other type, for example MATRIX, fills the width from the top-left corner,
                // and the height may then overflow or fall short.
                scale = scaleHorizontal
                fitWidth = true
                scaleX = scaleHorizontal
                scaleY = scaleHorizontal
                translateX = 0f
                translateY = 0f
            }
        }
    }
}
