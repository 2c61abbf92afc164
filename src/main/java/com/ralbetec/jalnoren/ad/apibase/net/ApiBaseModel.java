/*
 * Sends a GET request to whatever URL the caller passes and returns the response body as an
 * Observable of String. The constructor builds the service once through the BBNetwork singleton.
 * It takes its OkHttp builder from OkHttpClientByCloned, or makes a fresh OkHttpClient.Builder
 * when that returns null.
 */
package com.ralbetec.jalnoren.ad.apibase.net;

import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IBBNetwork;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;

import retrofit2.http.GET;
import retrofit2.http.Url;

public class ApiBaseModel {

    private ApiBaseService ownAdModelService;

    public interface ApiBaseService {

        @GET
        Observable<String> reportAd(@Url String url);
    }

    public ApiBaseModel() {
        new OkHttpClientByCloned();
        OkHttpClient.Builder builder = OkHttpClientByCloned.getBuilder();
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        try {
            IBBNetwork instance = BBNetwork.getInstance();
            ownAdModelService = instance
                    .create(ApiBaseService.class, builder == null ? null : builder.build());
        } catch (IllegalStateException e) {
            // No base URL configured yet: set a default one and retry
            BBNetwork.getInstance().setBaseUrl("http://ads.example");
            IBBNetwork instance = BBNetwork.getInstance();
            ownAdModelService = instance
                    .create(ApiBaseService.class, builder == null ? null : builder.build());
            e.printStackTrace();
        }
    }

    /**
     * The request is sent only when the returned Observable is subscribed.
     */
    public Observable<String> reportAd(String path) {
        return ownAdModelService.reportAd(path);
    }

}
