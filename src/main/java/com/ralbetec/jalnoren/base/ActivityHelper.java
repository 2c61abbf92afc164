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

    public static android.content.Context getContext() {
        return com.jalnoren.app.App.get();
    }

    /** 当前界面（没有时为 null） */
    public static android.app.Activity getCurrentActivity() {
        return com.jalnoren.app.App.get().getCurrentActivity();
    }

    public static boolean isGoogleChannel() {
        return ApkUtil.isGoogleChannelApp();
    }
}
