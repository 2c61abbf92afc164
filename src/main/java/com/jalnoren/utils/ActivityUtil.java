package com.jalnoren.utils;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 界面公共方法：主线程延时任务、应用资源与信息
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
}
