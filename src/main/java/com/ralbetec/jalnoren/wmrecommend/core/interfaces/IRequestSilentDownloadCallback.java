package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

/** Receives the market link of a silent download request. */
public interface IRequestSilentDownloadCallback {
    void requestIng();
    void success(String response);
    void fail(String msg);
}
