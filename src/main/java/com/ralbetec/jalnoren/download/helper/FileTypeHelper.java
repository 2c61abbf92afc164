/*
 * Pairs one type's rule object with a concurrent map of its pending downloads keyed by download
 * key; callers add, check and remove entries, and the rule object also serves as the listener when
 * it implements IDownloadListener.
 */
package com.ralbetec.jalnoren.download.helper;

import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一种下载类型：它的规则（IFileTypeHelper）与等待中的下载（按 key）
 */
public class FileTypeHelper {

    private final IFileTypeHelper helper;
    private final Map<String, DownloadInfo> pendings = new ConcurrentHashMap<>();

    public FileTypeHelper(IFileTypeHelper helper) {
        this.helper = helper;
    }

    public IFileTypeHelper getHelper() {
        return helper;
    }

    /** 类型规则自己监听下载时返回它 */
    public IDownloadListener getDownloadListener() {
        return helper instanceof IDownloadListener ? (IDownloadListener) helper : null;
    }

    public boolean isPending(String key) {
        // A null key reports not pending instead of reaching the map, which does not accept null
        // keys.
        return key != null && pendings.containsKey(key);
    }

    /** 已在等待中时返回 false */
    public boolean addPending(DownloadInfo downloadInfo) {
        // putIfAbsent makes the check and the insert one atomic step, so when two threads add the
        // same key only one gets true.
        return pendings.putIfAbsent(downloadInfo.getKey(), downloadInfo) == null;
    }

    public void remove(String key) {
        // Null keys are ignored because the map would throw on them.
        if (key != null) {
            pendings.remove(key);
        }
    }

    public boolean hasPendingInfo() {
        return !pendings.isEmpty();
    }
}
