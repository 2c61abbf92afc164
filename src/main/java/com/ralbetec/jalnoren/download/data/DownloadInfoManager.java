/*
 * Singleton map from key to download info on a ConcurrentHashMap; lookups by URL or file path scan
 * all values and return the first match, and cleanup drops finished entries whose file is gone.
 */
package com.ralbetec.jalnoren.download.data;

import android.text.TextUtils;

import com.ralbetec.jalnoren.download.core.DownloadInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载信息表：按 key 保存各下载任务的信息，可按 url 或文件路径查找
 */
public class DownloadInfoManager {

    private static final DownloadInfoManager instance = new DownloadInfoManager();

    private final Map<String, DownloadInfo> infos = new ConcurrentHashMap<>();

    public static DownloadInfoManager getInstance() {
        return instance;
    }

    public void put(DownloadInfo info) {
        // A second info with the same key replaces the first.
        infos.put(info.getKey(), info);
    }

    public DownloadInfo getDownloadInfoByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Linear scan; when several infos share a URL, which one comes back depends on the map's
        // iteration order.
        for (DownloadInfo info : infos.values()) {
            if (url.equals(info.getUrl())) {
                return info;
            }
        }
        return null;
    }

    public DownloadInfo getDownloadInfoByFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        for (DownloadInfo info : infos.values()) {
            if (filePath.equals(info.getFilePath())) {
                return info;
            }
        }
        return null;
    }

    /**
     * 清理缓存：去掉已完成或失败、且文件已不在的下载信息
     */
    public void clearCache() {
        // ConcurrentHashMap iteration allows removal inside the loop without
        // ConcurrentModificationException.
        for (DownloadInfo info : infos.values()) {
            boolean isEnd = info.getState() == DownloadInfo.DownloadState.Completed || info.getState() == DownloadInfo.DownloadState.Failed;
            // A completed or failed entry is dropped when it has no path or its file was deleted;
            // entries in any other state are kept.
            if (isEnd && (info.getFilePath() == null || !new File(info.getFilePath()).exists())) {
                infos.remove(info.getKey());
            }
        }
    }

    public void onLowSpace() {
        clearCache();
    }
}
