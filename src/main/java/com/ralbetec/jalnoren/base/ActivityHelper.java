/*
 * Static pass-throughs to App, BBHelper and ApkUtil for the current activity, application context,
 * debug flag, background state, process and channel. Several methods give the same answer under
 * different names. getCurrentActivity and currentActivity both read App.getCurrentActivity, while
 * getCurActivity reads App.getCurAct. getContext and getActivity fall back to the application
 * context when no activity is current.
 */
package com.ralbetec.jalnoren.base;

import com.jalnoren.utils.ApkUtil;

/**
 * 应用进程、渠道信息
 */
public class ActivityHelper {

    /**
     * 模块是否自动注册：只在主进程注册
     */
    public static boolean shouldAutoRegister() {
        return BBHelper.isMainProcess();
    }

    public static android.app.Application getApp() {
        return com.jalnoren.app.App.get();
    }

    public static android.content.Context getAppContext() {
        return BBHelper.getAppContext();
    }

    /** 当前页面，没有时为应用 */
    public static android.content.Context getActivity() {
        android.app.Activity activity = com.jalnoren.app.App.get().getCurrentActivity();
        // Starting an activity from the application fallback needs FLAG_ACTIVITY_NEW_TASK.
        return activity != null ? activity : getAppContext();
    }

    /** 当前页面（没有时为 null） */
    public static android.app.Activity currentActivity() {
        return com.jalnoren.app.App.get().getCurrentActivity();
    }

    /** 当前界面（没有时为 null） */
    /** 当前界面的 FragmentManager（当前界面不是 FragmentActivity 时为 null） */
    public static androidx.fragment.app.FragmentManager getTopFragmentManager() {
        // Null comes back both when no activity is current and when the current one is not a
        // FragmentActivity.
        android.app.Activity activity = getCurrentActivity();
        return activity instanceof androidx.fragment.app.FragmentActivity
                ? ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager() : null;
    }

    public static android.app.Activity getCurrentActivity() {
        return com.jalnoren.app.App.get().getCurrentActivity();
    }

    public static boolean isDebug() {
        return BBHelper.isDebug();
    }

    public static android.app.Activity getCurActivity() {
        return com.jalnoren.app.App.get().getCurAct();
    }

    /** 应用在后台（如锁屏、切到别的应用）：页面暂停时保留播放状态 */
    public static boolean isProtectedState() {
        return com.jalnoren.app.App.get().isInBackground();
    }

    public static boolean isGoogleChannel() {
        return ApkUtil.isGoogleChannelApp();
    }

    /** 启动界面用的 Context：当前界面，没有时为应用 */
    public static android.content.Context getContext() {
        return getActivity();
    }

    /** 应用的 APP 备案号（工信部）：这一版面向海外发行，没有备案号 */
    public static String getRecordNumber() {
        // Callers must accept null, and getCaseNumber returns the same null.
        return null;
    }

    /** 同 getRecordNumber */
    public static String getCaseNumber() {
        return getRecordNumber();
    }

    public static boolean isMainProcess() {
        return BBHelper.isMainProcess();
    }
}
