/*
 * Shared mutable record of one silent-download request: the Retrofit call plus a status that the
 * callback and the timeout task set.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.logic;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RequestSilentDownloadResultBean;

import retrofit2.Call;

/**
 * 静默下载状态
 */
public class SilentDownloadState {
    public static final SilentDownloadState INSTANCE = new SilentDownloadState();
    public int status;
    public Call<RequestSilentDownloadResultBean> request;
}
