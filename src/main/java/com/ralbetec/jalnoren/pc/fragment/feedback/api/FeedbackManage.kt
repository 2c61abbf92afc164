/*
 * A single shared client that posts feedback as a URL-encoded form to a URL the caller gives. The
 * Retrofit interface is created through NetworkManager only on first use. postFeedback adds the
 * device model, package name, app version name and OS release to the caller's type, contact and
 * content.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.api

import android.os.Build
import com.jalnoren.app.App
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 提交意见反馈（表单）
 */
class FeedbackManage private constructor() {

    private interface FeedbackApi {
        @POST
        @FormUrlEncoded
        fun postFeedback(
            @Url url: String,
            @Field("wrong_type") type: String,
            @Field("contact") contact: String,
            @Field("suggest_discrib") content: String,
            @Field("equip_name") model: String,
            @Field("app_name") packageName: String,
            @Field("version") version: String,
            @Field("system_version") systemVersion: String
        ): Observable<Response<BBResponse<Any>>>
    }

    private val api: FeedbackApi by lazy { NetworkManager.create(FeedbackApi::class.java) }

    /**
     * Nothing is sent until the caller subscribes to the returned Observable.
     */
    fun postFeedback(url: String, type: String, contact: String, content: String): Observable<Response<BBResponse<Any>>> =
        api.postFeedback(url, type, contact, content, Build.MODEL, App.get().packageName,
            App.getAppInfo().versionName, Build.VERSION.RELEASE)

    companion object {
        private val instance = FeedbackManage()

        fun get(): FeedbackManage = instance
    }
}
