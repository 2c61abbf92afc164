/*
 * Six states a download can be in, from not found through downloading and paused to completed,
 * failed or canceled.
 */
package com.ralbetec.jalnoren.download.okhttp;

/**
 * 一个下载的状态
 */
public enum DownloadStatus {
    NOT_FOUND, DOWNLOADING, PAUSED, COMPLETED, FAILED, CANCELED
}
