package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

/** Hears the download of a recommended app's picture. */
public interface IDownloadCallback {
    void start(RecommendsBean bean);
    void success(RecommendsBean bean);
    void fail(RecommendsBean bean, String errorCode, String errorMsg);
}
