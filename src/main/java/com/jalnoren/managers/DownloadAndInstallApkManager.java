/*
 * Singleton that takes an app entry keyed by appKey. It installs the package if it is already
 * downloaded, and otherwise starts a download from the entry's url.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.utils.ApkUtil;

import java.util.Collections;

/**
 * 下载并安装推荐应用的 APK
 */
public class DownloadAndInstallApkManager {

    private static final DownloadAndInstallApkManager instance = new DownloadAndInstallApkManager();

    public static DownloadAndInstallApkManager get() {
        return instance;
    }

    /**
     * 已下载则安装，否则从 url 下载，下载完成后安装
     */
    public void installPublicApk(OpenAppBean openAppBean) {
        // Asks ApkUtil for a one-key map of download states and reads this key's entry; true
        // installs at once.
        if (ApkUtil.isDownloadeds(Collections.singletonList(openAppBean.appKey)).get(openAppBean.appKey)) {
            PlatformSystem.installApk(openAppBean.appKey);
        } else if (!TextUtils.isEmpty(openAppBean.url)) {
            // Reached only when the package is not downloaded and the url is non-empty; with an
            // empty or null url nothing happens.
            PlatformSystem.dlApk(openAppBean.url, openAppBean.appKey, null, true);
        }
    }
}
