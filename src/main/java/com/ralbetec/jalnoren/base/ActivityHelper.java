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

    public static boolean isDebug() {
        return BBHelper.isDebug();
    }

    public static android.app.Activity getCurActivity() {
        return com.jalnoren.app.App.get().getCurAct();
    }

    public static android.app.Activity getCurrentActivity() {
        return getCurActivity();
    }

    /** 应用在后台（如锁屏、切到别的应用）：页面暂停时保留播放状态 */
    public static boolean isProtectedState() {
        return com.jalnoren.app.App.get().isInBackground();
    }

    public static boolean isGoogleChannel() {
        return ApkUtil.isGoogleChannelApp();
    }
}
