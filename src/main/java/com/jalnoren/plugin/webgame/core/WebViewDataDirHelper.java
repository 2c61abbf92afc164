/*
 * Gives each app process that uses WebView its own data directory, which Android 9 and later
 * require when several processes use WebView. Both entry points set the process name as the
 * directory suffix in non-main processes. initDataDirectory also clears lock files left in the
 * main directory and in the known multi-process directories, using releaseStaleLock and
 * recreateLockFile. logLockStatus only inspects one lock.
 */
package com.jalnoren.plugin.webgame.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;

/**
 * WebView进程多开时处理webView独立数据目录
 */
public class WebViewDataDirHelper {

    /**
     * Suffixes of process names whose WebView directories are checked; each is used as "_" +
     * package + suffix, the directory name a process called package + suffix gets.
     */
    static List<String> processSuffixes = new ArrayList<String>();

    static {
        processSuffixes.add(":channel");
        processSuffixes.add(":webView");
        processSuffixes.add(":game0");
        processSuffixes.add(":game1");
        processSuffixes.add(":game2");
        processSuffixes.add(":game3");
        processSuffixes.add(":game4");
        processSuffixes.add(":game5");
    }

    /**
     * 给webView设置特殊的dataDirectorySuffix
     */
    public static void setProcessDataDirectory(Application application) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final boolean isMainProcess = BBHelper.isMainProcess();
                final String processName = BBHelper.getProcessName();

                if (!isMainProcess && !TextUtils.isEmpty(processName)) {
                    // Must run before the first WebView is created in this process; a later call
                    // throws, and the exception is caught below.
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void releaseStaleLock(Context context, String processSuffix) {
        // For example, package a.b with suffix "_a.b:game0" gives
        // app_webview_a.b:game0/webview_data.lock under the data directory; an empty suffix gives
        // the main app_webview directory.
        final String lockPath = context.getDataDir().getAbsolutePath() + "/app_webview" + processSuffix + "/webview_data.lock";
        final File file = new File(lockPath);
        if (file.exists()) {
            // 判断文件锁是否被其他进程占用
            boolean deleted = false;
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw")) {
                // tryLock returns null when another process holds the lock, and that file is then
                // deleted and recreated empty; a lock obtained here is closed at once, so nothing
                // stays held.
                FileLock fileLock = randomAccessFile.getChannel().tryLock();
                // 若文件锁被占用则删除锁文件
                if (fileLock != null) {
                    // 释放锁
                    fileLock.close();
                } else {
                    // 删除锁文件并重建
                    deleted = file.delete();
                    recreateLockFile(file, deleted);
                }
            } catch (Exception e) {
                // On any failure, including a lock already held within this same process, the file
                // is deleted if present and then recreated.
                e.printStackTrace();
                if (file.exists()) {
                    deleted = file.delete();
                }
                recreateLockFile(file, deleted);
            }
        }
    }


    public static void initDataDirectory(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // setDataDirectorySuffix 仅在 Android 9 及以上可用
            return;
        }

        try {
            String processName = BBHelper.getProcessName();
            if (!TextUtils.equals(context.getPackageName(), processName)) {
                // 如果不是主进程，把当前进程名作为后缀，使用单独的路径
                if (TextUtils.isEmpty(processName)) {
                    // An unknown process name falls back to the package name, so the process still
                    // avoids the main process's default directory.
                    processName = context.getPackageName();
                }
                WebView.setDataDirectorySuffix(processName);
            }

            // 单进程模式，清理主进程的lock文件
            releaseStaleLock(context, "");

            // 多进程模式
            String packageName = context.getPackageName();
            for (String processSuffix : processSuffixes) {
                releaseStaleLock(context, "_" + packageName + processSuffix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void logLockStatus(Context context, String processSuffix) {
        final String lockPath = context.getDataDir().getAbsolutePath() + "/app_webview" + processSuffix + "/webview_data.lock";
        final File file = new File(lockPath);
        if (file.exists()) {
            // 判断文件锁是否被其他进程占用
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw")) {
                FileLock fileLock = randomAccessFile.getChannel().tryLock();
                Log.e("测试", fileLock.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private static void recreateLockFile(File file, boolean deleted) {
        try {
            Log.e("测试", "deleted: " + deleted + ", exists: " + file.exists());
            // Creates the file only when this call's delete succeeded and the file is now absent,
            // so a file that could not be deleted is left as it is.
            if (deleted && !file.exists()) {
                Log.e("测试", "6");
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
