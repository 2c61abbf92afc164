/*
 * Static helpers around the running app. Start-mode flags live in static fields for the life of
 * the process. Other helpers test the channel and package name, or check whether other apps are
 * installed or their APK files downloaded. Permission-request marks are stored through SpUtil.
 * saveIsRequestedPermission sets both the key for the current version and the key for all
 * versions. After a version-code change isRequestedPermissions is false again, while
 * isRequestedPermissionsBefore stays true.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.SplashAct;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用渠道、启动方式与权限申请记录；其他应用是否安装/已下载，浏览器打开
 */
public class ApkUtil {

    /**
     * This is only a prefix; the version code is appended, so version 120 uses the key
     * IS_REQUESTED_PERMISSION120.
     */
    private static final String KEY_REQUESTED_PERMISSION = "IS_REQUESTED_PERMISSION";
    private static final String KEY_REQUESTED_PERMISSION_BEFORE = "IS_REQUESTED_PERMISSION_BEFORE";

    /** 本进程是否经开屏页正常启动 */
    private static boolean isNormalStart = false;

    public static void setIsNormalStart() {
        isNormalStart = true;
    }

    /** 本次是否第一次打开应用（首页创建时记录） */
    private static boolean isFirstOpenApp = false;

    public static void setIsFirstOpenApp() {
        // Reads the stored flag before writing it. Only the first call made while the flag is
        // unset sets isFirstOpenApp to true; every later call, even in the same process, sets it
        // to false.
        isFirstOpenApp = !SpUtil.getBoolean("HAS_OPENED_APP", false);
        SpUtil.putBoolean("HAS_OPENED_APP", true);
    }

    /**
     * True until setIsNormalStart has run in this process, and the flag is never cleared
     * afterwards.
     */
    public static boolean isNotNormalStart() {
        return !isNormalStart;
    }

    public static boolean isGoogleChannelApp() {
        // Lower-cases the channel first, so a channel named "GooglePlay" also matches.
        return App.get().channel.toLowerCase().contains("google");
    }

    /** 应用名 */
    public static String getAppName() {
        return App.get().getApplicationInfo().loadLabel(App.get().getPackageManager()).toString();
    }

    /**
     * 海外版（谷歌渠道）
     */
    public static boolean isInternationalApp() {
        return isGoogleChannelApp();
    }

    /**
     * talk2kiki 系列的应用（包名含 talk2kiki）
     */
    public static boolean isTalk2kiki() {
        return App.get().getPackageName().contains("talk2kiki");
    }

    /**
     * 国内渠道的国际包：talk2kiki 国际应用发在谷歌以外的渠道
     */
    public static boolean isDomesticChannelInternationalApp() {
        return isTalk2kiki() && !isGoogleChannelApp();
    }

    /**
     * 本版本是否已申请过权限
     */
    public static boolean isRequestedPermissions() {
        // The key includes the current version code, so after an upgrade this returns false even
        // if an older version asked.
        return SpUtil.getBoolean(KEY_REQUESTED_PERMISSION + App.getAppInfo().getVersionCode(), false);
    }

    /**
     * 以前的版本是否申请过权限
     */
    public static boolean isRequestedPermissionsBefore() {
        return SpUtil.getBoolean(KEY_REQUESTED_PERMISSION_BEFORE, false);
    }

    public static void saveIsRequestedPermission() {
        // Writes both keys, so the check for the current version and the check for any earlier
        // version both turn true together.
        SpUtil.putBoolean(KEY_REQUESTED_PERMISSION + App.getAppInfo().getVersionCode(), true);
        SpUtil.putBoolean(KEY_REQUESTED_PERMISSION_BEFORE, true);
    }

    /**
     * 重新打开开屏页
     */
    public static void startSplashAct() {
        Intent intent = new Intent(App.get(), SplashAct.class);
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }

    /**
     * 包名为 packageName 的应用是否已安装
     */
    public static boolean isInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException for an unknown package, and that exception
        // is the "not installed" result.
        try {
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 每个包名 -> 是否已安装
     */
    public static Map<String, Boolean> isInstalleds(List<?> appKeys) {
        // LinkedHashMap keeps the order of appKeys; duplicate keys collapse into one entry.
        Map<String, Boolean> result = new LinkedHashMap<>();
        // Entries are turned into text with String.valueOf, so a null entry is looked up as the
        // package "null".
        for (Object appKey : appKeys) {
            result.put(String.valueOf(appKey), isInstalled(String.valueOf(appKey)));
        }
        return result;
    }

    /**
     * 每个包名 -> 其 APK 是否已下载到 APK 下载目录（PlatformSystem.dlApk 的 &lt;包名&gt;.apk）
     */
    public static Map<String, Boolean> isDownloadeds(List<?> appKeys) {
        Map<String, Boolean> result = new LinkedHashMap<>();
        for (Object appKey : appKeys) {
            // For an appKey "a.b" this checks the file a.b.apk in the app's external "apk"
            // directory.
            result.put(String.valueOf(appKey), new File(App.get().getExternalFilesDir("apk"), appKey + ".apk").exists());
        }
        return result;
    }

    /**
     * 用浏览器打开网址
     *
     * @param flags 另加的 Intent 标记
     */
    /** 距上次点击（App.lastTime）不足 1 秒时为 true：这次点击不处理 */
    public static boolean clickLock(long time) {
        // The comparison is strictly less-than, so a 999 ms gap locks and exactly 1000 ms does
        // not. It only reads App.lastTime; nothing here updates it.
        return time - App.get().lastTime < 1000;
    }

    public static void openBrowser(String url, int flags) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is always added because the intent starts from the application context, and the
        // caller's flags are OR-ed on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
        // Failures, such as no app that can handle the URL, are printed and swallowed, so the
        // caller gets no signal.
        try {
            App.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
