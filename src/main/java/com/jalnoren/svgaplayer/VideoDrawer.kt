/*
 * Works out which sprites of a VideoItem have a drawable frame at a given index, loading missing
 * frames on demand. It hands the scaling of the video size to the canvas size to a CanvasDrawer.
 */
package com.jalnoren.svgaplayer

import android.graphics.Canvas
import android.widget.ImageView

open class VideoDrawer(val videoItem: VideoItem) {
    /**
     * Being inner, each instance keeps a reference to its VideoDrawer; it pairs a sprite's name,
     * which may be null, with its frame.
     */
    inner class SpriteFrame(
        val key: String?,
        val frameEntity: FrameEntity
    )

    val drawer = CanvasDrawer()

    // Frames are loaded lazily; sprites without a visible frame at this index are skipped
    fun getSpritesAt(frame: Int): List<SpriteFrame> {
        return videoItem.sprites.mapNotNull {
            try {
                // Only an empty slot inside the range is loaded. After that, a frame still out of
                // range, null or with duration <= 0 is dropped. For example, with 10 frames, index
                // 12 is dropped without any load.
                if (frame < it.frames.size && it.frames[frame] == null) {
                    it.loadFrame(frame)
                }
                if (frame >= it.frames.size || it.frames[frame] == null || it.frames[frame]!!.duration <= 0.0) {
                    return@mapNotNull null
                }
                return@mapNotNull SpriteFrame(it.name, it.frames[frame]!!)
            } catch (e: Exception) {
                // An exception drops only this sprite, so the rest of the list is still returned.
                e.printStackTrace()
                return@mapNotNull null
            }
        }
    }

    open fun drawFrame(canvas: Canvas, frame: Int, scaleType: ImageView.ScaleType) {
        // The base version ignores frame and only runs the scaling step.
        drawToCanvas(canvas, scaleType)
    }

    open fun drawToCanvas(
        canvas: Canvas,
        scaleType: ImageView.ScaleType
    ) {
        drawer.drawScaled(
            canvas.width,
            canvas.height,
            videoItem.videoSize.width.toFloat(),
            videoItem.videoSize.height.toFloat(),
            scaleType
        )
    }
}
