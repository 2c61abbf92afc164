/*
 * Fills a header map with app version name and code, SDK level, device model and time zone id, all
 * as strings; entries already under the same keys are overwritten.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.os.Build;

import com.jalnoren.app.App;

import java.util.Map;
import java.util.TimeZone;

/**
 * 业务请求头的公共字段：时区、版本与系统信息
 */
public class HeaderHelper {

    /**
     * 本机时区 id，如 Asia/Shanghai
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * 追加应用版本、系统版本、机型与时区
     */
    public static void appendHeaders(Map<String, String> headerMap) {
        App app = App.get();
        // Without an App instance, or if the package lookup throws, the version entries are
        // skipped while the device entries below are still written.
        if (app != null) {
            try {
                android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                headerMap.put("AppVer", info.versionName);
                headerMap.put("AppVerCode", String.valueOf(info.versionCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        headerMap.put("OSVer", String.valueOf(Build.VERSION.SDK_INT));
        headerMap.put("Model", String.valueOf(Build.MODEL));
        headerMap.put("TimeZone", getTimeZone());
    }
}
