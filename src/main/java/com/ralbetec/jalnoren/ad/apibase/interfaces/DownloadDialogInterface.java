/*
 * Confirm-dialog events: shown, confirmed with the download already enqueued, or cancelled by
 * button or dismissal.
 */
package com.ralbetec.jalnoren.ad.apibase.interfaces;

/**
 * 下载确认弹窗的回调
 */
public interface DownloadDialogInterface {
    void onShow();

    void onConfirm();

    void onCancel();
}
