/*
 * Stands for the autolayout library's AutoSizeUtil (com.superdo.magina.autolayout.util, not served by any
 * registry): design units to pixels, scaled by LayoutUtil.
 */
package com.superdo.magina.autolayout.util;

public class AutoSizeUtil {

    public static int toPx(float size) {
        return LayoutUtil.unit2Px(size);
    }

    public static float toPxFloat(float size) {
        return LayoutUtil.toPixels(size);
    }

    /** 像素值取整 */
    public static int toIntPx(float px) {
        return Math.round(px);
    }
}
