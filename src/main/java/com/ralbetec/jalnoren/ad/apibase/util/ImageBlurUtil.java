/*
 * Fakes a blur by shrinking the source to a sixteenth of each side, at least 1 pixel, then
 * stretching it with filtering to width by height.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.graphics.Bitmap;

/**
 * 视频背景的模糊图：缩小后再放大到目标大小
 */
public class ImageBlurUtil {
    public static Bitmap blurBitmap(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return null;
        }
        // Example: 1080x1920 shrinks to 67x120, and a 10x10 source shrinks to 1x1 before
        // stretching.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 16), Math.max(1, source.getHeight() / 16), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
