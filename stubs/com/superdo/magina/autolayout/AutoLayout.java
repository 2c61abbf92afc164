/*
 * Stands for com.superdo.magina.autolayout (the autolayout scaling library, not served by any registry):
 * the size of one design unit (a 1920x1080 design) in pixels of this screen.
 */
package com.superdo.magina.autolayout;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoLayout {

    /** 一个设计单位的像素数：按屏幕长短边各自的比例取较小者 */
    public static float getScale() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        float longSide = Math.max(dm.widthPixels, dm.heightPixels);
        return Math.min(shortSide / 1080f, longSide / 1920f);
    }

    public static float getUnitSize() {
        return getScale();
    }
}
