package com.ralbetec.jalnoren.wmrecommend.core.download;

/** Hears one file download of the SDK's FileDownloader: done, or failed with a code and message. */
public interface DownloadListener2 {
    void onDownloadComplete();

    void onDownloadFail(String errorCode, String errorMsg);
}
