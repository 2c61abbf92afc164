/*
 * Adapter over IDownloadListener whose six callbacks all do nothing, so a listener overrides only
 * the events it needs. The class is abstract even though it declares no abstract member, so it is
 * used through a subclass, named or anonymous.
 */
package com.ralbetec.jalnoren.download.template;

import com.ralbetec.jalnoren.download.core.DownloadInfo;

/**
 * 下载回调的空实现：只覆盖关心的回调
 */
public abstract class DownloadListener implements IDownloadListener {

    @Override
    public void onPending(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
    }

    @Override
    public void onStart(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
    }

    @Override
    public void onProgress(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
    }

    @Override
    public void onCompleted(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
    }

    @Override
    public void onPaused(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
    }

    @Override
    public void onFailed(BaseDownloadTask downloadTask, DownloadInfo downloadInfo, int errorCode, String msg) {
    }
}
