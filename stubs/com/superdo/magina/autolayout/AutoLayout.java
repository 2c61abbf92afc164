/*
 * Stands for com.superdo.magina.autolayout.AutoLayout (the autolayout scaling library, not served by any registry):
 * the size in pixels of one design unit on this screen, for the default design (1920x1080) or for a design config
 * named "WIDTHxHEIGHT" (the app's home_scale_key and home_scale_2x_key strings).
 */
package com.superdo.magina.autolayout;

import com.superdo.magina.autolayout.util.LayoutUtil;

public class AutoLayout {

    /** 一个设计单位的像素数 */
    public static float getUnitSize() {
        return LayoutUtil.toPixels(1f);
    }

    /** 一个设计单位的像素数，按给定的设计稿尺寸（如 "3840x2160"）；认不出时按默认设计稿 */
    public static float getUnitSize(String config) {
        String[] size = config == null ? new String[0] : config.trim().split("[xX*]");
        if (size.length != 2) {
            return getUnitSize();
        }
        try {
            return LayoutUtil.scaleFor(Float.parseFloat(size[0]), Float.parseFloat(size[1]));
        } catch (NumberFormatException e) {
            return getUnitSize();
        }
    }

    public static float getScale() {
        return getUnitSize();
    }
}
