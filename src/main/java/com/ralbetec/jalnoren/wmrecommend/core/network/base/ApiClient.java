/*
 * Builds and caches the single ApiService that the requests here use, and supplies the full
 * endpoint URLs each call passes in. The static initializer base64-decodes two embedded strings
 * into the keys that WMRHeader returns from getXXteaKey and getSecretKey. getApiService configures
 * the shared BBNetwork instance once, choosing a demo setup or a plain one from the config, and
 * adds a debug log interceptor when asked. The URL getters choose a debug or production host from
 * NetworkImpl's config and switch the scheme to http when WMRCoreImpl reports http mode.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.wmrecommend.base.WMRBaseConfig;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMREncryptUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.nio.charset.StandardCharsets;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;

public class ApiClient {
    /**
     * Both keys start empty and keep that value if the static block throws; the exception is only
     * printed.
     */
    public static String xxteaKey = "";
    public static String secretKey = "";

    /**
     * volatile, so the unsynchronized first null check in getApiService sees a fully built service
     * published by another thread.
     */
    public static volatile ApiService apiService;

    static {
        try {
            byte[] desKey = "VTXFox6uA9VAzDuICUxtGr==".getBytes(StandardCharsets.UTF_8);
            desKey = WMREncryptUtil.base64Decode(desKey);
            String top = new String(desKey, StandardCharsets.UTF_8);
            xxteaKey = top;

            byte[] secretKeyByte = "MDvuQbkjQLg5SsA9WCG9CkbrHQDgZXA6KNHdUUwoPFE=".getBytes(StandardCharsets.UTF_8);
            secretKeyByte = WMREncryptUtil.base64Decode(secretKeyByte);
            String topSecret = new String(secretKeyByte, StandardCharsets.UTF_8);
            secretKey = topSecret;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ApiService getApiService() {
        // Double-checked locking: the outer check skips the lock once the service exists, and the
        // inner check stops two threads that both saw null from building two services.
        if (apiService == null) {
            synchronized (ApiClient.class) {
                if (apiService == null) {
                    /**
                     * 开启demoMode，切换为Http
                     */
                    if(!TextUtils.isEmpty(WMRCoreImpl.getInstance().getConfig().getHeadInDemoMode())){
                        // Demo mode sets up AES encryption, the WMRHeader-aware Gson converter, a
                        // hostname verifier that delegates to the platform default, cookies, a
                        // response cache tied to the SDK version code, and a fixed http base URL.
                        BBNetwork.getInstance()
                                 .setEncryptType(EncryptTypeEnum.AES)
                                 .addConverterFactory(new GsonHeaderConverterFactory(
                                         new Gson(),
                                         WMRHeader.class
                                 ))
                                 .hostnameVerifier(new HostnameVerifier() {
                                     @Override
                                     public boolean verify(String hostname, SSLSession session) {
                                         return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);//使用默认的主机名校验
                                     }
                                 })
                                 .setCookie(true)
                                 .setCacheMode(CacheMode.DEFAULT)
                                 .setCacheMaxSize(10 * 1024 * 1024L)
                                 .setCacheTime(2592000L)
                                 .setCacheVersion(WMRStringUtil.getVersionCode("1.8.0"))
                                 .setBaseUrl("http://demo-host.example");
                    }else {
                        // Outside demo mode only the converter is added, and no base URL is set on
                        // this path.
                        BBNetwork.getInstance()
                                 .addConverterFactory(new GsonHeaderConverterFactory(
                                         new Gson(),
                                         WMRHeader.class
                                 ));
                    }

                    // Reads NetworkImpl's config, so NetworkImpl.init must have stored it before
                    // the first call here.
                    if (NetworkImpl.getInstance().getConfig().isDebug() || WMRBaseConfig.isShowLog()) {
                        BBNetwork.getInstance().addInterceptor(new DebugLogInterceptor());
                    }
                    OkHttpClient.Builder builder;
                    new OkHttpClientByCloned();
                    builder = OkHttpClientByCloned.getBuilder();
                    // Falls back to a plain OkHttpClient.Builder when OkHttpClientByCloned offers
                    // none.
                    if (builder == null) builder = new OkHttpClient.Builder();
                    try {
                        apiService = BBNetwork
                                .getInstance()
                                .create(
                                        ApiService.class,
                                        builder.build()
                                );
                    } catch (IllegalStateException e) {
                        // If creation throws IllegalStateException, a base URL is set and creation
                        // is tried once more. Requests still go to the absolute URLs passed
                        // through @Url, which override the base.
                        BBNetwork.getInstance().setBaseUrl("http://demo-host.example");
                        apiService = BBNetwork
                                .getInstance()
                                .create(
                                        ApiService.class,
                                        builder.build()
                                );
                        e.printStackTrace();
                    }
                }
            }
        }
        return apiService;
    }

    public static String getStatsUrl() {
        String url = "https://stats-api.example/";
        // A debug config switches to the dev host; the endpoint path is appended after the scheme
        // rewrite.
        if (NetworkImpl.getInstance().getConfig().isDebug()) {
            url = "https://dev-api.example/";
        }
        // In http mode only "https:" is replaced with "http:"; host and path stay as they are.
        url = WMRCoreImpl.getInstance().isHttpMode()? url.replace("https:","http:") : url;
        return url + "AppPromote/Stats";
    }


    /**
     * Returns the host root with a trailing slash, so callers append paths such as
     * AppPromote/Recommends directly.
     */
    public static String getBaseUrl() {
        String url = "https://main-api.example/";
        if (NetworkImpl.getInstance().getConfig().isDebug()) {
            url = "https://dev-api.example/";
        }
        url = WMRCoreImpl.getInstance().isHttpMode()? url.replace("https:","http:") : url;
        return url;
    }


    public static String getRecommendUrl() {
        return getBaseUrl() + "AppPromote/Recommends";
    }

    /**
     * Gives the same string that NetworkImpl builds inline for silent download requests.
     */
    public static String getSilentDownloadUrl() {
        return getBaseUrl() + "AppPromote/GetAppAgdData";
    }


}
