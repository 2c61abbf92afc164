/*
 * Hands an APK download for the system downloader to the download module, and does nothing when
 * that module is not found.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.bean.OpenAppBean;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

/**
 * 下载插件：用系统下载器下载 APK
 */
public class BaseDownloadManagerPao extends BasePao {

    public interface IBaseDownloadManager {
        void downloadApkForSystem(OpenAppBean openAppBean, IDownloadListener listener);
    }

    /**
     * 用系统下载器下载 APK；插件不存在时不做任何事
     */
    public static void downloadApkForSystem(OpenAppBean openAppBean, IDownloadListener listener) {
        // Looks up the same module name as DownloadManagerPao but assigns it to
        // IBaseDownloadManager; with no module the listener is never called.
        IBaseDownloadManager plugin = getPlugin(ModuleNameConstants.download);
        if (plugin != null) {
            plugin.downloadApkForSystem(openAppBean, listener);
        }
    }
}
