// Part of the autolayout library stand-in: design-unit sizes, under the names the callers use.
package com.superdo.magina.autolayout.util;

import android.view.View;

public class b {

    /** Sets the view's width and height in design units (0 leaves one as it is). */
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
}
