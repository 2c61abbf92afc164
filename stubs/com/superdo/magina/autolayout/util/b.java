/*
 * Stands for the autolayout library's obfuscated size helper (com.superdo.magina.autolayout.util.b, no source or
 * registry): sizes and margins given in design units, scaled to the screen through LayoutUtil. Only the members
 * the parent center calls.
 */
package com.superdo.magina.autolayout.util;

import android.view.View;

public class b {

    /** 设计单位换算 */
    public static final Converter do__2 = new Converter();

    public static class Converter {
        /** 设计单位换成整数像素 */
        public int o(float size) {
            return LayoutUtil.unit2Px(size);
        }

        /** 设计单位换成像素 */
        public float volatile_(float size) {
            return LayoutUtil.toPixels(size);
        }

        /** 文字大小（设计单位） */
        public void for_(View view, int size) {
            textSize(view, size);
        }
    }

    /** 宽高（0 表示不改）与左、上、右、下外边距 */
    public static void static_(View view, float width, float height, float left, float top, float right, float bottom) {
        LayoutUtil.adapterView4RL(view, width, height, left, top, right, bottom);
    }

    /** 宽高（0 表示不改） */
    public static void switch_(View view, float width, float height) {
        LayoutUtil.adapterView4RL(view, width, height);
    }

    /** A design text size in pixels. */
    public static float interface_(int size) {
        return LayoutUtil.toPixels(size);
    }

    /** A design size in pixels. */
    public static int o(float size) {
        return Math.round(LayoutUtil.toPixels(size));
    }

    /** A design size in whole pixels. */
    public static int a(int size) {
        return LayoutUtil.unit2Px(size);
    }

    /** A measured pixel size, rounded up to whole pixels. */
    public static int native_(float px) {
        return (int) Math.ceil(px);
    }

    /** 宽高（设计单位，0 表示不改） */
    public static void const_(View view, float width, float height) {
        LayoutUtil.adapterView4RL(view, width, height);
    }

    /** 文字大小（设计单位） */
    public static void do__2(View view, int size) {
        textSize(view, size);
    }

    private static void textSize(View view, int size) {
        if (view instanceof android.widget.TextView) {
            LayoutUtil.adapterTextSize((android.widget.TextView) view, size);
        }
    }
}
