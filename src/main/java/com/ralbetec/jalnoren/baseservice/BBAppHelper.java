/*
 * Gathers application facts for other modules. Flavor and channel queries are passed to ApkUtil
 * and ChannelUtil, build details are collected into a map from name to value, and the time of the
 * app's first start is recorded and kept in its own preferences file.
 */
package com.ralbetec.jalnoren.baseservice;

import com.jalnoren.app.App;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 应用信息
 */
public class BBAppHelper {

    /** 国际版 */
    public static boolean isInternationalApp() {
        return ApkUtil.isInternationalApp();
    }

    /**
     * 应用配置：包名、版本、渠道、调试包、国际版
     */
    public static Map<String, Object> getAppConfig() {
        // LinkedHashMap keeps the keys in the order they are put here, so anything that lists or
        // serializes the map sees packageName first and isInternational last.
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("packageName", App.getAppInfo().getPackName());
        config.put("versionName", App.getAppInfo().getVersionName());
        config.put("versionCode", App.getAppInfo().getVersionCode());
        config.put("channel", ChannelUtil.getModificationChannel());
        config.put("isDebug", BBHelper.isDebugApp());
        config.put("isInternational", ApkUtil.isInternationalApp());
        return config;
    }

    /** 渠道 */
    public static String getChannel() {
        return ChannelUtil.getModificationChannel();
    }

    /** 启动信息：首次启动的时间，本次是否新安装（首次启动在本进程） */
    public static class AppStartInfo {
        private static final String SP = "bb_app_start_info";
        public final long firstStartTime;
        public final boolean isFirstInstall;

        AppStartInfo(long firstStartTime, boolean isFirstInstall) {
            this.firstStartTime = firstStartTime;
            this.isFirstInstall = isFirstInstall;
        }
    }

    private static AppStartInfo appStartInfo;

    /**
     * Computed once per process and cached. A stored first_start_time of 0, or none at all, means
     * no earlier start: the current time is saved and isFirstInstall stays true for the rest of
     * this process. Later processes read the saved time and get false. For example, a first launch
     * at time T stores T, and every restart reads T back with isFirstInstall false.
     */
    public static synchronized AppStartInfo getAppStartInfo() {
        if (appStartInfo == null) {
            android.content.SharedPreferences sp = App.get().getSharedPreferences(AppStartInfo.SP, android.content.Context.MODE_PRIVATE);
            long first = sp.getLong("first_start_time", 0);
            boolean firstInstall = first == 0;
            if (firstInstall) {
                first = System.currentTimeMillis();
                sp.edit().putLong("first_start_time", first).apply();
            }
            appStartInfo = new AppStartInfo(first, firstInstall);
        }
        return appStartInfo;
    }
}
