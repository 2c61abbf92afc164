/*
 * Callbacks OkHttpDownloadManager sends for one URL; totalBytes is -1 when the length is unknown,
 * and errorCode is -1, -2 or the HTTP status.
 */
package com.ralbetec.jalnoren.download.okhttp;

/**
 * 下载过程回调（在下载线程回调）
 */
public interface OkHttpDownloadListener {
    void onDownloadStarted(String url);

    void onProgressUpdate(String url, long currentBytes, long totalBytes);

    void onDownloadPaused(String url);

    void onDownloadCanceled(String url);

    void onDownloadFailed(String url, int errorCode, String errorMessage);

    void onDownloadCompleted(String url, String filePath);
}
