package com.ralbetec.jalnoren.download.template;

import com.ralbetec.jalnoren.download.core.DownloadInfo;

/**
 * 下载任务的回调：进度、完成、失败
 */
public abstract class DownloadListener {

    public void onProgress(BaseDownloadTask task, DownloadInfo info) {
    }

    public void onCompleted(BaseDownloadTask task, DownloadInfo info) {
    }

    public void onFailed(BaseDownloadTask task, DownloadInfo info, int position, String msg) {
    }
}
