/*
 * Builds a video DownloadConfig in which the cache name serves as both the key and the file name.
 */
package com.jalnoren.plugin.downloadmanager.helper;

import com.ralbetec.jalnoren.download.core.DownloadConfig;

/**
 * 视频下载任务的配置：以缓存名为键，存到 DownloadHelper2 给出的路径
 */
public class VideoDownloadHelper {

    public static DownloadConfig createDownloadConfig(String url, String cacheName) {
        DownloadConfig config = new DownloadConfig();
        config.type = "video";
        config.key = cacheName;
        config.url = url;
        // The null type puts the file directly in download/[cacheName], with no video subfolder.
        config.filePath = DownloadHelper2.getFilePath(null, cacheName);
        return config;
    }
}
