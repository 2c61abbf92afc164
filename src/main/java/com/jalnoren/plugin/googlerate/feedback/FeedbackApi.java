/*
 * Retrofit interface that posts a URL-encoded feedback form to a URL given on each call and
 * returns an RxJava Observable of the full HTTP Response wrapping the common response bean.
 */
package com.jalnoren.plugin.googlerate.feedback;

import com.jalnoren.bean.BaseRespBean;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface FeedbackApi {

    @POST
    @FormUrlEncoded
    Observable<Response<BaseRespBean>> submitFeedback(
            @Url String url,
            @Field("equip_id") String uuid,
            @Field("tel") String terminalId,
            @Field("equip_name") String model,
            @Field("contact") String qq,
            @Field("wrong_type") String type,
            @Field("suggest_discrib") String content,
            @Field("app_name") String appName,
            @Field("version") String version,
            @Field("system_version") String sysVersion,
            @Field("date") String date
    );

}
