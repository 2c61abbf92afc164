package com.ralbetec.jalnoren.download.template;

/** Hears an icon download of the engine: the saved file, or why it failed. */
public interface IIconDownloadListener {
    void onSuccess(String filePath);

    void onFailed(String msg);
}
