/*
 * Builds one animation frame's drawing state either from a JSON object or from a protobuf
 * FrameEntity, and both constructors fill the same fields. Any part missing from the source keeps
 * the field default: alpha 0, a zero layout, an identity matrix, no clip path and no shapes. The
 * affine values a, b, c, d, tx and ty are placed into an Android Matrix, and each shape entry is
 * turned into an SvgaShape.
 */
package com.jalnoren.svgaplayer

import android.graphics.Matrix

import com.jalnoren.svgaplayer.proto.FrameEntity

import org.json.JSONObject

/**
 * 单帧数据
 *
 * @property alpha 透明度
 * @property layout 布局信息
 * @property transform 缩放信息
 * @property clipPath 遮罩信息
 * @property shapes 图形信息
 */
class SvgaFrame {

    /**
     * Note that a missing alpha becomes 0, which is fully transparent, rather than 1.
     */
    var alpha: Double = 0.0
    var layout: SvgaLayout = SvgaLayout(0.0, 0.0, 0.0, 0.0)
    var transform: Matrix = Matrix()
    var clipPath: SvgaClipPath? = null
    var shapes: List<SvgaShape> = emptyList()

    constructor(obj: JSONObject) {
        alpha = obj.optDouble("alpha", 0.0)
        obj.optJSONObject("layout")?.also { layout ->
            this.layout = SvgaLayout(
                x = layout.optDouble("x", 0.0),
                y = layout.optDouble("y", 0.0),
                width = layout.optDouble("width", 0.0),
                height = layout.optDouble("height", 0.0)
            )
        }
        // setValues takes the values row by row, so the matrix becomes [a c tx; b d ty; 0 0 1],
        // and each missing key falls back to its identity value. For example, a=2, d=2, tx=10
        // scales by 2 and then shifts x by 10.
        obj.optJSONObject("transform")?.also { transform ->
            val values = FloatArray(9)
            val a: Double = transform.optDouble("a", 1.0)
            val b: Double = transform.optDouble("b", 0.0)
            val c: Double = transform.optDouble("c", 0.0)
            val d: Double = transform.optDouble("d", 1.0)
            val tx: Double = transform.optDouble("tx", 0.0)
            val ty: Double = transform.optDouble("ty", 0.0)
            values[0] = a.toFloat()
            values[1] = c.toFloat()
            values[2] = tx.toFloat()
            values[3] = b.toFloat()
            values[4] = d.toFloat()
            values[5] = ty.toFloat()
            values[6] = 0f
            values[7] = 0f
            values[8] = 1f
            this.transform.setValues(values)
        }
        // org.json's optString returns an empty string for a missing key, so the emptiness check
        // is what leaves clipPath null when no path is given.
        obj.optString("clipPath")?.let {
            if (it.isNotEmpty()) {
                this.clipPath = SvgaClipPath(it)
            }
        }
        // Array entries that are not objects are skipped rather than failing the whole frame.
        obj.optJSONArray("shapes")?.let { jsonArray ->
            buildList {
                for (i in 0 until jsonArray.length()) {
                    val jsonObj = jsonArray.optJSONObject(i)
                    if (jsonObj != null) {
                        add(SvgaShape(jsonObj))
                    }
                }
            }.also { shapeItems ->
                this.shapes = shapeItems.toList()
            }
        }
    }

    constructor(obj: FrameEntity) {
        // The protobuf fields are nullable Floats, so each one is defaulted and then widened to
        // Double to match the JSON path.
        alpha = (obj.alpha ?: 0.0f).toDouble()
        obj.layout?.also { layout ->
            this.layout = SvgaLayout(
                x = (layout.x ?: 0.0f).toDouble(),
                y = (layout.y ?: 0.0f).toDouble(),
                width = (layout.width ?: 0.0f).toDouble(),
                height = (layout.height ?: 0.0f).toDouble()
            )
        }
        // The matrix layout is the same as in the JSON constructor, with identity values used for
        // absent fields.
        obj.transform?.also { transform ->
            val values = FloatArray(9)
            val a: Float = transform.a ?: 1.0f
            val b: Float = transform.b ?: 0.0f
            val c: Float = transform.c ?: 0.0f
            val d: Float = transform.d ?: 1.0f
            val tx: Float = transform.tx ?: 0.0f
            val ty: Float = transform.ty ?: 0.0f
            values[0] = a
            values[1] = c
            values[2] = tx
            values[3] = b
            values[4] = d
            values[5] = ty
            values[6] = 0.0f
            values[7] = 0.0f
            values[8] = 1.0f
            this.transform.setValues(values)
        }
        obj.clipPath?.takeIf { it.isNotEmpty() }?.also {
            this.clipPath = SvgaClipPath(it)
        }
        // Every protobuf shape is converted, with no filtering, unlike the JSON path.
        this.shapes = obj.shapes.map { shape -> SvgaShape(shape) }
    }
}
