/*
 * Contract each download type implements; DefaultDownloadHelper gives the usual answers, and
 * FileTypeHelper holds one instance together with that type's pending downloads.
 */
package com.ralbetec.jalnoren.download.helper;

import com.ralbetec.jalnoren.download.core.DownloadConfig;

/**
 * 一种下载类型的规则：key、地址、保存路径、图标、优先级、并行数、缓存清理
 */
public interface IFileTypeHelper {

    String getFileType();

    boolean isAvailable(DownloadConfig config);

    void onDownloadInfoCreate(DownloadConfig config);

    String getKey(DownloadConfig config);

    String getUrl(DownloadConfig config);

    /**
     * Receives an already resolved URL plus the config; the default type returns the URL
     * unchanged.
     */
    String getDownloadUrl(String url, DownloadConfig config);

    String getFilePath(DownloadConfig config);

    String getIconUrl(DownloadConfig config);

    String getIconPath(DownloadConfig config);

    int getPriority();

    int getMaxParallelRunningCount();

    void clearCache();

    void onLowSpace();
}
