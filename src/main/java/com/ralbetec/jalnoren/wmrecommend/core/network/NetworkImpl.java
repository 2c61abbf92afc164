/*
 * Implements INetwork as a process-wide singleton that holds the WMRConfig and routes each call to
 * the shared ApiService from ApiClient. init must run first: it stores the config that ApiClient,
 * WMRHeader and the String-based request read, then builds the service eagerly. Recommendation
 * requests go through RecommendRequester. Reports are gated by ReportDispatcher's isReporting
 * flag. App market download requests are gated by SilentDownloadState.status and run alongside a
 * timeout thread. Results and failures reach callers through the callbacks passed in, never
 * through return values.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListUtil;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.INetwork;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestSilentDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.ApiClient;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestSilentDownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.logic.CancelTimeoutTask;
import com.ralbetec.jalnoren.wmrecommend.core.network.logic.ReportDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.logic.ReportDispatcher;
import com.ralbetec.jalnoren.wmrecommend.core.network.logic.SilentDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.logic.SilentDownloadState;

import java.util.List;

public class NetworkImpl implements INetwork {
    public static NetworkImpl INSTANCE = new NetworkImpl();

    /**
     * Null until init runs. getConfig() is dereferenced without a check in request(String, ...),
     * ApiClient and WMRHeader.addDemoHeader, so calling them earlier throws NullPointerException.
     */
    public WMRConfig mConfig;

    public static NetworkImpl getInstance() {
        return INSTANCE;
    }

    public WMRConfig getConfig() {
        return mConfig;
    }


    @Override
    public void init(WMRConfig config) {
        WMRLog.i("WMR_请求", "初始化完成");
        // Stored before anything else, because addDemoHeader and ApiClient.getApiService both read
        // the config back through getInstance().getConfig().
        this.mConfig = config;
        // A non-empty demo-mode header string turns on the demo headers; the same test in
        // ApiClient.getApiService picks the demo network setup.
        if (!TextUtils.isEmpty(config.getHeadInDemoMode())) {
            WMRHeader.addDemoHeader();
        }
        WMRHeader.setProductID(mConfig.getAiolosProductId());

        //提前创建接口服务
        ApiClient.getApiService();
    }

    @Override
    public void request(String placeIds, IRequestCallback iRequestCallback) {
        RecommendRequester requester = RecommendRequester.instance;
        // adAge arrives as a String and is parsed with Integer.parseInt, so a null or non-numeric
        // value throws NumberFormatException before any request is sent; "18" becomes 18.
        String adAge = getInstance().getConfig().getCallback().getAdAge();
        RequestBean requestBean = new RequestBean();
        requestBean.setAdAge(Integer.parseInt(adAge));
        // A null or empty placeIds leaves the bean's place IDs unset instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(placeIds)) {
            requestBean.setPlaceIDs(placeIds);
        }
        requester.requestRecommends(requestBean, iRequestCallback);
    }

    @Override
    public void report(List<ReportDataBean> reportDataBeanList, IRequestCallback iRequestCallback) {
        ReportDispatcher dispatcher = ReportDispatcher.INSTANCE;
        // Only one report goes out at a time: while isReporting is true the new list is dropped
        // with a log line and iRequestCallback is not called. This method sets the flag but never
        // clears it.
        if (dispatcher.isReporting) {
            WMRLog.i("WMR_请求", "WMR_数据上报正在上报...");
        } else {
            dispatcher.isReporting = true;
            ApiClient.getApiService()
                    .report(ApiClient.getStatsUrl(), reportDataBeanList)
                    .enqueue(new ReportDataCallback(dispatcher, iRequestCallback));
        }
    }


    @Override
    public void request(RequestBean requestBean, IRequestCallback iRequestCallback) {
        // Same path as the deprecated overload but with a caller-built bean, so no adAge parsing
        // happens here.
        RecommendRequester.instance.requestRecommends(requestBean, iRequestCallback);
    }


    /**
     * 应用市场拼接加载接口
     */
    @Override
    public void requestSilentDownload(String marketCode, String callTargetPkgName, int callerVersionCode, String targetAppPkgName, IRequestSilentDownloadCallback iRequestSilentDownloadCallback) {
        SilentDownloadState downloadState = SilentDownloadState.INSTANCE;
        // With a null callback there is nowhere to report, so the call ends with an error log
        // only.
        if (iRequestSilentDownloadCallback == null) {
            WMRLog.error("WMR_请求", "requestSilentDownload", "iRequestCallback == null");
        } else if (!TextUtils.isEmpty(marketCode) && !TextUtils.isEmpty(callTargetPkgName) && !TextUtils.isEmpty(targetAppPkgName)) {
            // A status of 1 means a request is in flight. Repeats get a toast and
            // requestIng() instead of a second call.
            if (downloadState.status == 1) {
                WMRLog.i("WMR_请求", "跳转应用市场还在请求中。。。");
                WMRToastUtil.showToast(BlackListUtil.getContext2(), "拼命加载中，请稍后~");
                iRequestSilentDownloadCallback.requestIng();
            } else {
                // Marked busy before the timeout thread starts and before the call is enqueued, so
                // a repeat that arrives in between is already turned away.
                downloadState.status = 1;
                // The timeout task runs on its own thread with the same state and callback. The
                // Call is stored in downloadState.request, so the state holder can reach it.
                new Thread(new CancelTimeoutTask(downloadState, iRequestSilentDownloadCallback)).start();
                // Parameter names and bean fields differ: callTargetPkgName is sent as the caller
                // package, callerVersionCode as the install app ID, and targetAppPkgName as the
                // install package name. The URL built below equals
                // ApiClient.getSilentDownloadUrl().
                RequestSilentDownloadBean requestBean = new RequestSilentDownloadBean();
                requestBean.setMarketCode(marketCode);
                requestBean.setCallerPkgName(callTargetPkgName);
                requestBean.setInstallAppID(callerVersionCode);
                requestBean.setInstallpkgName(targetAppPkgName);
                (downloadState.request = ApiClient.getApiService()
                        .requestSilentDownload(ApiClient.getBaseUrl() + "AppPromote/GetAppAgdData", requestBean))
                        .enqueue(new SilentDownloadCallback(downloadState, iRequestSilentDownloadCallback));
            }
        } else {
            // If any of the three string parameters is null or empty, no request is made, the
            // status is untouched, and fail gets a fixed message.
            WMRLog.error("WMR_请求", "requestSilentDownload", "未发起请求 params error");
            iRequestSilentDownloadCallback.fail("未发起请求 params error");
        }
    }


}
