/*
 * Declares the network operations of the recommend SDK. They fetch recommendations by place IDs or
 * by a full request bean, report batched data, and ask the app market endpoint for download data.
 * Each answers through a callback.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestBean;

import java.util.List;

/**
 * Extends IBaseWeMediaRecommend. NetworkImpl overrides init from it, and init stores the WMRConfig
 * that the other operations read later.
 */
public interface INetwork extends IBaseWeMediaRecommend {

    /**
     * 请求方式
     * @param placeIds 广告位
     *
     * @deprecated 用 {@link #request(RequestBean, IRequestCallback)}代替
     */
    @Deprecated
    void request(String placeIds, IRequestCallback iRequestCallback);
    /**
     * 请求方式
     * @param requestBean 请求参数
     */
    void request(RequestBean requestBean, IRequestCallback iRequestCallback);

    /**
     * 打点方式
     */
    void report(List<ReportDataBean> reportDataBeanList, IRequestCallback iRequestCallback);

    /**
     * 应用市场拼接加载接口
     */
    void requestSilentDownload(String marketCode, String callTargetPkgName,
                               int callerVersionCode, String targetAppPkgName,
                               IRequestSilentDownloadCallback iRequestSilentDownloadCallback);


}
