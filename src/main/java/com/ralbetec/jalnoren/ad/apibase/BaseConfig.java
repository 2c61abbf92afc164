/*
 * Registers two broadcast receivers on the application context: one for system download completion
 * and notification clicks, and one for newly added packages. The static download receiver doubles
 * as the registered flag, so a repeated init does nothing and destroy does nothing unless init
 * ran. Both methods are synchronized on the class, so concurrent init and destroy calls cannot
 * register or unregister twice.
 */
package com.ralbetec.jalnoren.ad.apibase;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ralbetec.jalnoren.ad.apibase.receiver.SystemDownloadReceiver;
import com.ralbetec.jalnoren.ad.apibase.receiver.SystemPackageReceiver;

/**
 * 自有广告（api）基础配置：初始化时登记系统下载完成与应用安装的广播接收器，销毁时注销
 */
public class BaseConfig {
    private static SystemDownloadReceiver downloadReceiver;
    private static SystemPackageReceiver packageReceiver;

    public static synchronized void init(Context context) {
        if (downloadReceiver != null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        downloadReceiver = new SystemDownloadReceiver();
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        packageReceiver = new SystemPackageReceiver();
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, so the filter needs this scheme to match
        // them.
        packageFilter.addDataScheme("package");
        // The flagged overload is used from API 33; both receivers are registered as exported.
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(downloadReceiver, downloadFilter, Context.RECEIVER_EXPORTED);
            appContext.registerReceiver(packageReceiver, packageFilter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(downloadReceiver, downloadFilter);
            appContext.registerReceiver(packageReceiver, packageFilter);
        }
    }

    public static synchronized void destroy(Context context) {
        if (downloadReceiver == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        appContext.unregisterReceiver(downloadReceiver);
        appContext.unregisterReceiver(packageReceiver);
        // Clearing both fields lets a later init register again.
        downloadReceiver = null;
        packageReceiver = null;
    }
}
