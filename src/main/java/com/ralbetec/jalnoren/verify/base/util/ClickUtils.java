/*
 * Routes the rapid-repeat tap check for verify views to the app's shared ClickUtil.
 */
package com.ralbetec.jalnoren.verify.base.util;

import android.view.View;

import com.jalnoren.utils.ClickUtil;

/**
 * 防止快速连续点击
 */
public class ClickUtils {

    /** 同一控件 500 ms 内的再次点击算作连击 */
    public static boolean isFastDoubleClick(View view) {
        return ClickUtil.isFastClick(view);
    }
}
