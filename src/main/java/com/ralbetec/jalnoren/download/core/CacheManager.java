/*
 * Trims the download folders, reacts to low storage, and maps a URL to its cache file by hashing
 * it. checkSpace uses the volatile onLowSpace flag so only one background cleanup is scheduled at
 * a time; the flag is cleared in a finally block after the folder trim and the FileTypeManager and
 * DownloadInfoManager low-space hooks have run. clearCache runs a gentler trim of three folders on
 * a background thread and then asks both managers to clear their own caches.
 */
package com.ralbetec.jalnoren.download.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.download.constants.Constants;
import com.ralbetec.jalnoren.download.data.DownloadInfoManager;
import com.ralbetec.jalnoren.download.util.DownloadCacheUtil;
import com.ralbetec.jalnoren.download.util.DownloadFileUtil;

/**
 * 缓存管理
 */
public class CacheManager {

    public static CacheManager INSTANCE = new CacheManager();

    public static final int MIN_COUNT = 50;
    public static final int MAX_COUNT = 100;

    public static final int MIN_COUNT_DEFAULT = 100;
    public static final int MAX_COUNT_DEFAULT = 200;
    public static final int MIN_MIN_COUNT = 10;

    /**
     * 300 × 1024 × 1024 = 314,572,800 bytes, passed as the threshold to the available-size query.
     */
    public static final int MIN_SPACE = 300 * 1024 * 1024;
    public volatile boolean onLowSpace = false;


    public static CacheManager getInstance() {
        return INSTANCE;
    }


    /**
     * 检测空间
     */
    public void checkSpace() {
        // The unlocked read skips the free-space query while a cleanup is already in flight.
        if (onLowSpace) return;
        final long availableSize = DownloadFileUtil.getSDAvailableSizeByte(MIN_SPACE);
        if (availableSize <= 0) {
            synchronized (this) {
                // The re-check under the lock stops two callers that both saw low space from
                // scheduling two cleanups.
                if (onLowSpace) return;
                onLowSpace = true;
            }
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Passes MIN_MIN_COUNT (10) as both counts, a much harsher trim of the
                        // cache folder than the MAX_COUNT/MIN_COUNT pair clearCache uses.
                        DownloadCacheUtil.clearCaches(Constants.getCachePath(), MIN_MIN_COUNT, MIN_MIN_COUNT);
                        FileTypeManager.getInstance().onLowSpace();
                        DownloadInfoManager.getInstance().onLowSpace();
                    } finally {
                        // Resetting in finally means an exception in any step still lets a later
                        // checkSpace start a new cleanup.
                        onLowSpace = false;
                    }
                }
            });
        }

    }

    /**
     * 清理缓存
     */
    public void clearCache() {
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                DownloadCacheUtil.clearCaches(Constants.getCachePath(), MAX_COUNT, MIN_COUNT);
                DownloadCacheUtil.clearCaches(Constants.getDefaultDownloadPath(), MAX_COUNT_DEFAULT, MIN_COUNT_DEFAULT);
                DownloadCacheUtil.clearCaches(Constants.getIconPath(), MAX_COUNT_DEFAULT, MIN_COUNT_DEFAULT);
                FileTypeManager.getInstance().clearCache();
                DownloadInfoManager.getInstance().clearCache();
            }

        });
    }


    public void clearDownloadCache(String url) {
        DownloadFileUtil.deleteFile(getCachePath(url));
    }
    public String getCachePath(DownloadInfo downloadInfo) {
        if (downloadInfo == null) return null;
        return getCachePath(downloadInfo.getDownloadUrl());
    }

    public String getCachePath(String url) {
        if (TextUtils.isEmpty(url)) return null;
        // The file name is the MD5 of the download URL, so the same URL always maps to the same
        // cache file. clearDownloadCache(url) targets exactly that file, and an empty or null url
        // yields null.
        return Constants.getCachePath() + DownloadHelper.getMD5(url);
    }


}
