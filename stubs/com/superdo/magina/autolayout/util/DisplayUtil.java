/*
 * Stands for the autolayout library's DisplayUtil (com.superdo.magina.autolayout.util, not served by any
 * registry): design units to pixels, scaled by LayoutUtil.
 */
package com.superdo.magina.autolayout.util;

public class DisplayUtil {

    public static int toPx(float size) {
        return LayoutUtil.unit2Px(size);
    }
}
