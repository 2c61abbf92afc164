// Part of the autolayout library stand-in: the screen scale and width.
package com.superdo.magina.autolayout;

import android.content.res.Resources;

import com.superdo.magina.autolayout.util.LayoutUtil;

public class AutoLayoutHelper {

    /** Pixels per design unit. */
    public static float getScale() {
        return LayoutUtil.toPixels(1f);
    }

    /** The screen's long side in pixels (the app runs in landscape). */
    public static float getScreenWidth() {
        android.util.DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }
}
