/*
 * Declares a Retrofit call that posts a feedback or bug report as form fields to a URL chosen per
 * call, and emits the full HTTP response through an RxJava Observable.
 */
package com.jalnoren.plugin.googlerate.network;

import com.jalnoren.bean.BaseRespBean;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * All fields are strings, so callers format values such as the date themselves.
 */
public interface RateApi {

    /**
     * 反馈意见和 Bug
     */
    @POST
    @FormUrlEncoded
    Observable<Response<BaseRespBean>> submitFeedback(@Url String url
            , @Field("equip_id") String equip_id
            , @Field("tel") String tel
            , @Field("equip_name") String equip_name
            , @Field("contact") String contact
            , @Field("wrong_type") String wrong_type
            , @Field("suggest_discrib") String suggest_discrib
            , @Field("app_name") String app_name
            , @Field("version") String version
            , @Field("system_version") String system_version
            , @Field("date") String date
    );


}
