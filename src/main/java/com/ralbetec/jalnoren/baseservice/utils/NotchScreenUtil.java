/*
 * Handles display cutouts on API 28 and later: one call lets the window lay out into the
 * short-edge cutout area, another reads the largest safe inset from the decor view into a shared
 * static field, and the getters report that value. The reading call needs the decor view attached,
 * since before that the root insets are null and the stored size stays unchanged.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 刘海屏：允许内容延伸到刘海区域，并记录刘海高度
 */
public class NotchScreenUtil {

    /**
     * Stays 0 until a cutout is read, so hasNotch is false on older systems or before the read.
     */
    private static int notchSize = 0;

    public static void openNotchSupport(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * DecorView 加载后读取刘海高度
     */
    public static void updateCutModeHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                // Takes the largest of the four edges, e.g. insets left 0, top 88, right 0, bottom
                // 0 give 88.
                notchSize = Math.max(Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()),
                        Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()));
            }
        }
    }

    /**
     * The context is not used; every caller sees the same shared value.
     */
    public static int getNotchSize(Context context) {
        return notchSize;
    }

    /**
     * 是否刘海屏（已读到刘海高度）
     */
    public static boolean hasNotch(Context context) {
        return getNotchSize(context) > 0;
    }
}
