/*
 * Static helpers that reach the application through App.get(). They post work through HandlerUtil,
 * read strings, colors, the app name and the language, measure the screen ratio and start
 * activities. runOnUiThread, runOnMainThread and runOnMain all call the same
 * HandlerUtil.runOnUiThread, so any of them gives the same result.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 界面公共方法：主线程任务、应用资源与信息、屏幕宽高比
 */
public class ActivityUtil {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HandlerUtil.postTaskDelay(runnable, delayMillis);
    }

    public static String getString(int resId) {
        return App.get().getString(resId);
    }

    /** 应用名（清单里的 label） */
    public static String getAppName() {
        return App.get().getApplicationInfo().loadLabel(App.get().getPackageManager()).toString();
    }

    public static String getLanguage() {
        return UIUtil.getLanguage();
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(App.get(), resId);
    }

    /** 屏幕长边与短边之比 */
    public static float getScreenRatio(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        // The short side is kept at 1 or more, so a 0-pixel dimension gives max / 1 instead of an
        // infinite ratio.
        int min = Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        // Example: 1080x2340 gives 2340 / 1080 ≈ 2.17. A landscape 2340x1080 gives the same value,
        // because only the longer and shorter sides are used.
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

    /** 从当前页面（没有时从应用，新任务）打开页面 */
    public static void startActivity(android.content.Intent intent) {
        // Uses the current activity when there is one, so the new page opens from it.
        android.app.Activity activity = com.jalnoren.app.App.get().getCurAct();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK. The flag is
            // added to the caller's own Intent object.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            com.jalnoren.app.App.get().startActivity(intent);
        }
    }
}
