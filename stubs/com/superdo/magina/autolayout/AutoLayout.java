/*
 * Stands for the autolayout library's AutoLayout (not served by any registry): the size of one design unit.
 */
package com.superdo.magina.autolayout;

import com.superdo.magina.autolayout.util.LayoutUtil;

public class AutoLayout {

    /** 设计单位到像素的比例 */
    public static float getScale() {
        return LayoutUtil.getUnitSize();
    }

    /** 一个设计单位的像素数 */
    public static float getUnitSize() {
        return LayoutUtil.getUnitSize();
    }
}
