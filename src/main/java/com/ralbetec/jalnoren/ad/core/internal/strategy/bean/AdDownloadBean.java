/*
 * Mutable record of one download: system id, unique id, type, source URL, local path, state and
 * time, plus URLs stored for each download and install stage.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * 一条广告素材或应用的下载记录
 */
public class AdDownloadBean {
    public long downloadId;
    /** 0 应用，1 视频，2 音频 */
    public int type;
    public String uniqueId;
    public String url;
    public String path;
    /** 8 为已完成（与系统 DownloadManager.STATUS_SUCCESSFUL 一致） */
    public int state;
    public long downloadTime;
    public String startDownloadUrl;
    public String downloadUrl;
    public String downloadedUrl;
    public String startInstallUrl;
    public String installedUrl;
}
