package com.jalnoren.utils;

import android.content.Intent;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.SplashAct;

/**
 * 应用渠道、启动方式与权限申请记录
 */
public class ApkUtil {

    private static final String KEY_REQUESTED_PERMISSION = "IS_REQUESTED_PERMISSION";
    private static final String KEY_REQUESTED_PERMISSION_BEFORE = "IS_REQUESTED_PERMISSION_BEFORE";

    /** 本进程是否经开屏页正常启动 */
    private static boolean isNormalStart = false;

    public static void setIsNormalStart() {
        isNormalStart = true;
    }

    public static boolean isNotNormalStart() {
        return !isNormalStart;
    }

    public static boolean isGoogleChannelApp() {
        return App.get().channel.toLowerCase().contains("google");
    }

    /**
     * 海外版（谷歌渠道）
     */
    public static boolean isInternationalApp() {
        return isGoogleChannelApp();
    }

    /**
     * 本版本是否已申请过权限
     */
    public static boolean isRequestedPermissions() {
        return SpUtil.getBoolean(KEY_REQUESTED_PERMISSION + App.getAppInfo().getVersionCode(), false);
    }

    /**
     * 以前的版本是否申请过权限
     */
    public static boolean isRequestedPermissionsBefore() {
        return SpUtil.getBoolean(KEY_REQUESTED_PERMISSION_BEFORE, false);
    }

    public static void saveIsRequestedPermission() {
        SpUtil.putBoolean(KEY_REQUESTED_PERMISSION + App.getAppInfo().getVersionCode(), true);
        SpUtil.putBoolean(KEY_REQUESTED_PERMISSION_BEFORE, true);
    }

    /**
     * 重新打开开屏页
     */
    public static void startSplashAct() {
        Intent intent = new Intent(App.get(), SplashAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }
}
