package com.ralbetec.jalnoren.download.template;

/** The download layer that the engine's DownloadTaskFactory hands its work to. */
public interface IDownloadTaskFactory {
    BaseDownloadTask createDownloadTask(int type, String key, String title, String md5, boolean showNotification, IDownloadListener listener);

    void setGlobalDownloadListener(IDownloadListener listener);

    void init();

    void downloadImage(String url, String md5, IIconDownloadListener callback);
}
