/*
 * Declares the Retrofit endpoint for posting feedback and a provider that builds it from the
 * account network manager on every getApi call.
 */
package com.jalnoren.plugin.shop.feedback;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbnetwork.BBListResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FeedbackApi {

    class FeedbackApiProvider {
        public static FeedbackApi getApi() {
            return BBNetWorkHelper.getAccountNetWorkManager().create(FeedbackApi.class);
        }
    }

    /**
     * Wrapping in Response exposes the HTTP status alongside the parsed body.
     */
    @POST("V2/Feedback/vip_feedback_add")
    Observable<Response<BBListResponse<Object>>> submitFeedback(@Body RequestBody body);

}
