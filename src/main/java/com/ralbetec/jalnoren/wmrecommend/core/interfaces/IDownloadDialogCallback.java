package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

/** Hears the download confirm dialog: shown, confirmed, cancelled. */
public interface IDownloadDialogCallback {
    void onShow();
    void onConfirm();
    void onCancel();
}
