/*
 * Events of one BaseDownloadTask, each passing the task and its DownloadInfo. OkHttpDownloadTask
 * posts them on the main thread, and onFailed also carries the info's error code and message.
 */
package com.ralbetec.jalnoren.download.template;

import com.ralbetec.jalnoren.download.core.DownloadInfo;

/**
 * 下载回调
 */
public interface IDownloadListener {

    void onPending(BaseDownloadTask downloadTask, DownloadInfo downloadInfo);

    void onStart(BaseDownloadTask downloadTask, DownloadInfo downloadInfo);

    void onProgress(BaseDownloadTask downloadTask, DownloadInfo downloadInfo);

    void onCompleted(BaseDownloadTask downloadTask, DownloadInfo downloadInfo);

    void onPaused(BaseDownloadTask downloadTask, DownloadInfo downloadInfo);

    void onFailed(BaseDownloadTask downloadTask, DownloadInfo downloadInfo, int errorCode, String msg);
}
