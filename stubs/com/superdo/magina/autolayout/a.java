// Part of the autolayout library stand-in (com.superdo.magina.autolayout, not served): the scale of
// one design unit in pixels, under the name the callers use.
package com.superdo.magina.autolayout;

import com.superdo.magina.autolayout.util.LayoutUtil;

public class a {

    public static float super_() {
        return LayoutUtil.toPixels(1f);
    }
}
