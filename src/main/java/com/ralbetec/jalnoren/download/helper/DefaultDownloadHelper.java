/*
 * Rules for the default download type: every config is accepted, keys and file names fall back to
 * the MD5 of the URL, the download URL is passed through unchanged, and the type reports priority
 * 0, up to 3 parallel downloads and no cache work.
 */
package com.ralbetec.jalnoren.download.helper;

import android.text.TextUtils;

import com.ralbetec.jalnoren.download.constants.Constants;
import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.core.DownloadHelper;

/**
 * 默认下载类型：key 为地址的 MD5，未给路径时存到默认下载目录
 */
public class DefaultDownloadHelper implements IFileTypeHelper {

    public static final String FILE_TYPE = "default";
    /**
     * Holds no state, so this one shared instance serves every caller.
     */
    private static final DefaultDownloadHelper instance = new DefaultDownloadHelper();

    public static DefaultDownloadHelper getInstance() {
        return instance;
    }

    @Override
    public String getFileType() {
        return FILE_TYPE;
    }

    @Override
    public boolean isAvailable(DownloadConfig config) {
        return true;
    }

    @Override
    public void onDownloadInfoCreate(DownloadConfig config) {
    }

    @Override
    public String getKey(DownloadConfig config) {
        // An explicit key wins; otherwise two configs with the same URL and no key get the same
        // key.
        return TextUtils.isEmpty(config.getKey()) ? DownloadHelper.getMD5(config.getUrl()) : config.getKey();
    }

    @Override
    public String getUrl(DownloadConfig config) {
        return config.getUrl();
    }

    @Override
    public String getDownloadUrl(String url, DownloadConfig config) {
        return url;
    }

    @Override
    public String getFilePath(DownloadConfig config) {
        if (!TextUtils.isEmpty(config.getFilePath())) {
            return config.getFilePath();
        }
        // The path is the default directory string followed by the hash, with no extension; the
        // directory string has to end with a separator for this to name a file inside it.
        return Constants.getDefaultDownloadPath() + DownloadHelper.getMD5(config.getUrl());
    }

    @Override
    public String getIconUrl(DownloadConfig config) {
        return config.getIconUrl();
    }

    @Override
    public String getIconPath(DownloadConfig config) {
        // No icon URL gives null rather than a path.
        return TextUtils.isEmpty(config.getIconUrl()) ? null : Constants.getIconPath() + DownloadHelper.getMD5(config.getIconUrl());
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getMaxParallelRunningCount() {
        return 3;
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void onLowSpace() {
    }
}
