/*
 * Stands for the autolayout library's AutoLayoutConfig (com.superdo.magina.autolayout, not served by any registry):
 * the scale from design units to pixels.
 */
package com.superdo.magina.autolayout;

import com.superdo.magina.autolayout.util.LayoutUtil;

public class AutoLayoutConfig {

    /** 设计单位到像素的比例 */
    public static float getScale() {
        return LayoutUtil.toPixels(1f);
    }
}
