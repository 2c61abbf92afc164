/*
 * Gives static access to the App instance and to facts derived from it: the debug flag, process
 * name, current activity, package name and whether storage can be written. It also holds a
 * process-wide server address override, which getServerUrl prefers over the jalnoren.server system
 * property.
 */
package com.ralbetec.jalnoren.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.jalnoren.app.App;

/**
 * 应用上下文
 */
public class BBHelper {

    /** 服务器地址设置：设置后代码中的各个 *.example 主机都指向它（系统属性 jalnoren.server 同效） */
    private static volatile String serverUrl;

    public static Context getAppContext() {
        return App.get();
    }

    public static boolean isDebugApp() {
        // False while App.get() is null, so callers that run early see a non-debug build.
        return App.get() != null && App.get().debug;
    }

    /**
     * 是否主进程（进程名与包名相同）
     */
    public static boolean isMainProcess() {
        Context context = getAppContext();
        // Before API 28 there is no Application.getProcessName, so every process is reported as
        // the main one; a missing context also answers true.
        if (context == null || Build.VERSION.SDK_INT < 28) {
            return true;
        }
        String name = Application.getProcessName();
        // A null process name also counts as main. A secondary process is named like the package
        // plus a suffix, for example com.pkg:remote, and so fails this check.
        return name == null || name.equals(context.getPackageName());
    }

    /**
     * 当前进程名（Android 9 以下为包名）
     */
    public static String getProcessName() {
        return Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : getPackageName();
    }

    /**
     * 当前显示的界面
     */
    public static Activity getCurActivity() {
        return App.get() == null ? null : App.get().getCurAct();
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /**
     * 服务器地址；未设置时为 null（请求照原主机发出）
     */
    public static String getServerUrl() {
        // Read once into a local, so a concurrent setServerUrl cannot change the value between the
        // null check and the return.
        String url = serverUrl;
        return url != null ? url : System.getProperty("jalnoren.server");
    }

    public static com.jalnoren.app.App.AppInfo getAppInfo() {
        return com.jalnoren.app.App.getAppInfo();
    }

    public static String getPackageName() {
        return getAppContext().getPackageName();
    }

    /** 可调试的构建 */
    public static boolean isDebug() {
        return isDebugApp();
    }

    /** 公共外部存储可写（已得到写权限且已挂载） */
    public static boolean isExternalStorageDirCanWrite() {
        // Needs both the App.writeSDCard flag and a mounted state; a read-only mount fails the
        // equals check.
        return com.jalnoren.app.App.writeSDCard && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 应用的外部 files 目录可写 */
    public static boolean isExternalFilesDirCanWrite() {
        java.io.File dir = getAppContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable.
        return dir != null && dir.canWrite();
    }
}
