/*
 * Builds an HTTP service through the shared BBNetwork instance and exposes two GET calls that
 * return the raw response body as an Observable string. The constructor picks an OkHttp builder,
 * cloned when one is available, and creates the service with it. If creation fails with
 * IllegalStateException, it sets a base URL and retries once.
 */
package com.ralbetec.jalnoren.ad.own.internal;

import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IBBNetwork;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public class OwnApiClient {

    private OwnApiService apiService;

    public OwnApiClient() {
        // The instance is created before getBuilder is read, and the instance itself is discarded.
        new OkHttpClientByCloned();
        OkHttpClient.Builder cloneBuilder = OkHttpClientByCloned.getBuilder();
        // With no cloned builder available, a default OkHttp builder is used instead, so the
        // builder is never null below.
        if (cloneBuilder == null) {
            cloneBuilder = new OkHttpClient.Builder();
        }
        try {
            IBBNetwork network = BBNetwork.getInstance();
            apiService = network.create(OwnApiService.class, cloneBuilder != null ? cloneBuilder.build() : null);
        } catch (IllegalStateException e) {
            BBNetwork.getInstance().setBaseUrl("http://apishow.example");
            IBBNetwork network = BBNetwork.getInstance();
            apiService = network.create(OwnApiService.class, cloneBuilder != null ? cloneBuilder.build() : null);
            e.printStackTrace();
        }
    }

    public interface OwnApiService {
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader")
        Observable<String> requestPrimary(@Url String path);

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader")
        Observable<String> requestSecondary(@Url String path);
    }

    public Observable<String> fetchFromPrimary(String path) {
        return apiService.requestSecondary(path);
    }

    public Observable<String> fetchFromSecondary(String path) {
        return apiService.requestPrimary(path);
    }

}
