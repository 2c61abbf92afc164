/*
 * Forwards download, pause and cancel requests to the download module and builds save paths for
 * them. Each forwarding method looks the module up through plugin() at call time and does nothing
 * when the result is null, so the listener is never called in that case. Pause and cancel each
 * come in a URL form and a file-path form.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

/**
 * 下载管理插件
 */
public class DownloadManagerPao extends BasePao {

    public interface IDownloadManager {
        void startDownload(String url, String title, String filePath, String iconUrl, boolean isAutoStart, boolean isRestart, IDownloadListener listener);

        void startSimpleDownload(String url, String filePath, boolean isRestart, IDownloadListener listener);

        void startDownloadApk(String url, String title, String filePath, String iconUrl, String packageName, boolean isAutoInstall, boolean isToMainChannel, boolean isRestart, String channelId, IDownloadListener listener);

        void startDownloadZip(String url, String title, String filePath, String iconUrl, String upZipPath, boolean isAutoUnzip, boolean isRestart, IDownloadListener listener);

        void pauseByUrl(String url);

        void pauseByFilePath(String filePath);

        void cancelByUrl(String url, boolean isDeleteFile);

        void cancelByFilePath(String filePath, boolean isDeleteFile);

        void startDownloadFromServer(String url, String savePath, String suffixName, IDownloadListener listener);
    }

    /**
     * 下载文件的保存路径：目录 + 文件名 + 后缀（如 patch/2d/ + 补丁 MD5 + .zip）
     */
    public static String getFilePath(String url, String suffix, String fileName, String folderPath) {
        // Plain concatenation with no separator added, so folderPath must end with one:
        // "patch/2d/" + "abc" + ".zip" gives "patch/2d/abc.zip". A null part appears as the text
        // "null".
        return folderPath + fileName + suffix;
    }

    /**
     * BaseDownloadManagerPao also looks up this module name, but with a different interface type.
     */
    private static IDownloadManager plugin() {
        return getPlugin(ModuleNameConstants.download);
    }

    public static void startDownload(String url, String title, String filePath, String iconUrl, boolean isAutoStart, boolean isRestart, IDownloadListener listener) {
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            // Full download form, carrying a title and icon URL along with the start and restart
            // flags.
            plugin.startDownload(url, title, filePath, iconUrl, isAutoStart, isRestart, listener);
        }
    }

    public static void startSimpleDownload(String url, String filePath, boolean isRestart, IDownloadListener listener) {
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            // Lighter form that carries only the URL, the target path and the restart flag.
            plugin.startSimpleDownload(url, filePath, isRestart, listener);
        }
    }

    public static void startDownloadApk(String url, String title, String filePath, String iconUrl, String packageName, boolean isAutoInstall, boolean isToMainChannel, boolean isRestart, String channelId, IDownloadListener listener) {
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            // APK form that adds a package name, auto-install and main-channel flags and a channel
            // id, all passed through unchanged.
            plugin.startDownloadApk(url, title, filePath, iconUrl, packageName, isAutoInstall, isToMainChannel, isRestart, channelId, listener);
        }
    }

    public static void startDownloadZip(String url, String title, String filePath, String iconUrl, String upZipPath, boolean isAutoUnzip, boolean isRestart, IDownloadListener listener) {
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            // Zip form that adds an unzip target path and an auto-unzip flag.
            plugin.startDownloadZip(url, title, filePath, iconUrl, upZipPath, isAutoUnzip, isRestart, listener);
        }
    }

    public static void pauseByUrl(String url) {
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            // Pausing follows the same rule as starting: with no module nothing happens and no
            // error is raised.
            plugin.pauseByUrl(url);
        }
    }

    public static void pauseByFilePath(String filePath) {
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            plugin.pauseByFilePath(filePath);
        }
    }

    public static void cancelByUrl(String url, boolean isDeleteFile) {
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            // isDeleteFile is forwarded as given; whether the file is removed is left to the
            // module.
            plugin.cancelByUrl(url, isDeleteFile);
        }
    }

    public static void cancelByFilePath(String filePath, boolean isDeleteFile) {
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            plugin.cancelByFilePath(filePath, isDeleteFile);
        }
    }

    /**
     * 从服务器下载文件到 savePath（后缀 suffixName）
     */
    public static void startDownloadFromServer(String url, String savePath, String suffixName, IDownloadListener listener) {
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            plugin.startDownloadFromServer(url, savePath, suffixName, listener);
        }
    }
}
