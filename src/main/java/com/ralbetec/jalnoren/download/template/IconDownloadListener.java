/*
 * A single callback telling whether an image download succeeded.
 */
package com.ralbetec.jalnoren.download.template;

/**
 * 图片下载结束
 */
public interface IconDownloadListener {
    void onCompleted(boolean isSuccess);
}
