/*
 * Declares the form-encoded POST for update settings. The full URL is passed per call and the four
 * values are sent as form fields. The result comes back as the Retrofit Response, which gives
 * callers both status and body.
 */
package com.jalnoren.plugin.googleupdate.dl

import com.jalnoren.bean.BaseNetBean
import com.jalnoren.plugin.googleupdate.bean.UpdateDataBean
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface BBUpdateService {

    /**
     * 请求接口
     */
    @FormUrlEncoded
    @POST
    fun postUpdateInfo(
        @Url url: String,
        @Field("platform") platform: String,
        @Field("app_key") appKey: String,
        @Field("version") version: String,
        @Field("channel") channel: String
    ): Observable<Response<BaseNetBean<UpdateDataBean>>>
}
