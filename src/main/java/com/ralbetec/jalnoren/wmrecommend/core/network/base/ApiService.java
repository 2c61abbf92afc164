/*
 * Declares three POST endpoints as Retrofit calls, each taking its full URL through @Url and a
 * JSON body. The dynamic-header value on each method is the same string as WMRHeader.CLASS_NAME,
 * so the header class is named by its fully qualified name.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataResultBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RequestDataResultBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RequestSilentDownloadResultBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestSilentDownloadBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Each method returns a Call that has not run yet; callers obtain the service from
 * ApiClient.getApiService and must enqueue the call.
 */
public interface ApiService {

    //推荐请求
    @Headers({
            "dynamic-header:com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader"
    })
    @POST()
    Call<RequestDataResultBean> requestRecommend(@Url String url, @Body RequestBean requestBean);

    //静默下载
    @Headers({
            "dynamic-header:com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader"
    })
    @POST()
    Call<RequestSilentDownloadResultBean> requestSilentDownload(@Url String url, @Body RequestSilentDownloadBean iRequestSilentDownloadBean);

    //数据上报
    @Headers({
            "dynamic-header:com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader"
    })
    @POST()
    Call<ReportDataResultBean> report(@Url String url, @Body List<ReportDataBean> reportDataBeans);
}
