package com.jalnoren.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 界面工具：资源读取、屏幕宽高比、切到主线程执行
 */
public class ActivityUtil {

    public static String getString(int resId) {
        return BBHelper.getAppContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(BBHelper.getAppContext(), resId);
    }

    /** 屏幕长边与短边之比 */
    public static float getScreenRatio(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        int min = Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        return max * 1f / min;
    }

    public static void runOnUiThread(Runnable runnable) {
        HandlerUtil.runOnUiThread(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        HandlerUtil.runOnUiThread(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        HandlerUtil.runOnUiThread(runnable);
    }

    public static void post(Runnable runnable) {
        HandlerUtil.post(runnable);
    }
}
