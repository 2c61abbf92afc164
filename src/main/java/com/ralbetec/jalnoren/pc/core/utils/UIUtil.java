/*
 * Adds a dp-to-pixel conversion: dp times screen density, rounded, e.g. 10 dp at density 2.5 gives
 * 25.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import android.content.Context;

/**
 * 家长中心界面的颜色与尺寸换算：颜色等与应用的 UIUtil 是同一份
 */
public class UIUtil extends com.jalnoren.utils.UIUtil {

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
