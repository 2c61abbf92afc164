/*
 * Settings for one download as public fields with matching getters; DownloadManager reads key,
 * type, url and filePath, and DefaultDownloadHelper reads key, url, filePath and iconUrl.
 */
package com.ralbetec.jalnoren.download.core;

/**
 * 创建下载的配置
 */
public class DownloadConfig {

    public String type;
    public String key;
    public String url;
    /**
     * Target path; the download first writes a .tmp file next to it.
     */
    public String filePath;
    public String iconUrl;
    public String extraInfoStr;
    public int priority;

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getExtraInfoStr() {
        return extraInfoStr;
    }

    public int getPriority() {
        return priority;
    }
}
