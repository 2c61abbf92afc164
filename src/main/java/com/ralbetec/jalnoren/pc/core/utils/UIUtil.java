package com.ralbetec.jalnoren.pc.core.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.base.ActivityHelper;

/**
 * 家长中心界面的颜色与尺寸换算
 */
public class UIUtil {

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(ActivityHelper.getAppContext(), colorResId);
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
