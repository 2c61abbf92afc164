/*
 * Receives the download dialog's events (shown, confirmed, cancelled) and writes one log line for
 * each, without changing any state or starting a download itself.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadDialogCallback;

/**
 * 说明：下载弹窗回调
 */
public class DownloadDialogCallback implements IDownloadDialogCallback {

    public DownloadDialogCallback(RecommendClickHandler appDownloader) {
    }

    /**
     * 下载弹窗展示后回调
     */
    @Override
    public void onShow() {
        WMRLog.i("WMR_下载App", "弹窗展示");
    }

    /**
     * 确认按钮点击
     */
    @Override
    public void onConfirm() {
        WMRLog.i("WMR_下载App", "弹窗确认");
    }

    /**
     * 取消按钮点击
     */
    @Override
    public void onCancel() {
        WMRLog.i("WMR_下载App", "弹窗取消");
    }

}
