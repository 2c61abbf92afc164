/*
 * Stands for the autolayout library's AutoLayoutUtil (not served by any registry): view sizes in design units.
 */
package com.superdo.magina.autolayout.util;

import android.view.View;

public class AutoLayoutUtil {

    /** 宽高（设计单位，0 表示不改） */
    public static void setSize(View view, float width, float height) {
        LayoutUtil.adapterView4RL(view, width, height);
    }

    /** 设计单位换成像素 */
    public static float getRealSize(float size) {
        return LayoutUtil.toPixels(size);
    }

    /** 取整后的像素（以 float 给出，可直接用作圆角半径） */
    public static float getRealSizeInt(int size) {
        return Math.round(getRealSize(size));
    }

    public static float toPx(float size) {
        return getRealSize(size);
    }

    /** 宽高（0 表示不改）与四边外边距，均为设计单位 */
    public static void setViewLayout(View view, float width, float height, float left, float top, float right, float bottom) {
        LayoutUtil.adapterView4RL(view, width, height, left, top, right, bottom);
    }
}
