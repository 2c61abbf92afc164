/*
 * Stands for com.superdo.magina.autolayout.AutoLayout (the autolayout scaling library, not served by any registry):
 * the size in pixels of one design unit on this screen.
 */
package com.superdo.magina.autolayout;

import com.superdo.magina.autolayout.util.LayoutUtil;

public class AutoLayout {

    /** 一个设计单位的像素数 */
    public static float getUnitSize() {
        return LayoutUtil.toPixels(1f);
    }

    public static float getScale() {
        return getUnitSize();
    }
}
