/*
 * Callback for download completion and progress, each keyed by a video id.
 */
package com.jalnoren.plugin.videoalbumbase.impl;

public interface IVideoDownloadListener {

    /**
     * 下载完成
     */
    void onCompleted(String videoId);

    /**
     * 下载进度
     */
    void onProgress(String videoId, int progress);

}
