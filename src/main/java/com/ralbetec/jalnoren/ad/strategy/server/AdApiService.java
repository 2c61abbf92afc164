package com.ralbetec.jalnoren.ad.strategy.server;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacementResponse;
import com.ralbetec.jalnoren.ad.core.bean.BaseResponseBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 广告 Api 服务
 */
public interface AdApiService {

    /**
     * 根据 url 获取网络请求结果字符串
     */
    @GET
    @Headers("dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader")
    Call<String> fetchUrl(@Url String url);

    /**
     * 根据请求参数，获取广告版位列表以及相关配置信息
     */
    @GET
    @Headers("dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader")
    Call<AdPlacementResponse> queryPlaces(
            @Url String url,
            @QueryMap Map<String, String> fieldMap);


    /**
     * 用于数据上报，反馈广告相关数据统计
     */
    @POST
    @Headers("dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader")
    Call<BaseResponseBean> postStats(
            @Url String url,
            @Body AdStatBean adStatBean);

}
