/*
 * Singleton that builds and caches one Retrofit per base URL, all sharing one lazily built OkHttp
 * client. The client passes each request through the business header class and, in a network
 * interceptor, records the gap between the server's Date header and the local clock, which
 * currentTimeMillis then adds. Adding a converter factory empties the cache so later Retrofits
 * include it, and two helpers write the common header fields as JSON.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络库入口：按基础地址创建 Retrofit 接口（共享客户端、业务请求头、统一转换器与 RxJava2 适配），
 * 并按服务器响应的 Date 头校正服务器时间
 */
public class NetworkManager {

    private static final NetworkManager instance = new NetworkManager();

    /**
     * Kept in insertion order; Retrofit tries converters in the order they are added, so these
     * come before the built-in Scalars and Gson ones.
     */
    private final List<Converter.Factory> converterFactories = new ArrayList<>();
    /**
     * Keyed by the base URL string and only touched inside the synchronized methods.
     */
    private final Map<String, Retrofit> retrofits = new HashMap<>();
    /**
     * Volatile because the network interceptor writes it on OkHttp threads while any thread may
     * read it; 0 until the first response that carries a Date header.
     */
    private volatile long serverTimeOffset;
    /**
     * Built on first use; only reached from the synchronized getRetrofit, so it is created once.
     */
    private OkHttpClient client;

    public static NetworkManager getInstance() {
        return instance;
    }

    /** 网络库版本（广告 SDK 据此判断网络库可用） */
    public static String getVersion() {
        return "1.0.0";
    }

    /**
     * 用通用服务器地址创建接口
     */
    public static <T> T create(Class<T> service) {
        return getInstance().getRetrofit(BBNetWorkHelper.getCommonBaseUrl()).create(service);
    }

    /**
     * 追加转换器（排在默认的 Scalars、Gson 之前）；之后创建的接口生效
     */
    public synchronized NetworkManager addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
        // Cached instances were built without the new factory, so they are dropped and rebuilt on
        // the next request; interfaces created earlier keep their old converters.
        retrofits.clear();
        return this;
    }

    /** 请求公共头（JSON 对象文本） */
    public String getHeadInfo() {
        // A TreeMap sorts the keys, so the JSON text has a stable field order.
        java.util.Map<String, String> headers = new java.util.TreeMap<>();
        com.ralbetec.jalnoren.bbnetwork.util.HeaderHelper.appendHeaders(headers);
        return new com.google.gson.Gson().toJson(headers);
    }

    /** 请求公共头中给定的几项（JSON 对象文本） */
    public String getBaseHeadInfo(String[] keys) {
        java.util.Map<String, String> headers = new java.util.TreeMap<>();
        com.ralbetec.jalnoren.bbnetwork.util.HeaderHelper.appendHeaders(headers);
        java.util.Map<String, String> picked = new java.util.TreeMap<>();
        // Keys missing from the headers are skipped, not written as null, e.g. keys {"Model",
        // "Foo"} give only the Model entry.
        for (String key : keys) {
            if (headers.containsKey(key)) {
                picked.put(key, headers.get(key));
            }
        }
        return new com.google.gson.Gson().toJson(picked);
    }

    public synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            // The RxJava2 adapter lets service methods return Observables, such as the Response
            // streams that BBResponseObserver consumes.
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(getClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            for (Converter.Factory factory : converterFactories) {
                builder.addConverterFactory(factory);
            }
            // Scalars comes before Gson so String and primitive bodies are read as plain text,
            // with Gson handling everything else.
            builder.addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create());
            retrofit = builder.build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private OkHttpClient getClient() {
        if (client == null) {
            // 业务接口请求头：每个请求带上加密的 ClientHeaderInfo 与签名
            client = OkHttpClientByCloned.getBuilder()
                    .addInterceptor(chain -> chain.proceed(new BusinessXXTeaHeader().getHeaderStr(chain.request())))
                    .addNetworkInterceptor(chain -> {
                okhttp3.Response response = chain.proceed(chain.request());
                Date date = response.headers().getDate("Date");
                if (date != null) {
                    // Each response overwrites the last offset, e.g. a Date of 12:00:05 seen when
                    // the local clock reads 12:00:00 stores +5000 ms.
                    serverTimeOffset = date.getTime() - System.currentTimeMillis();
                }
                return response;
            }).build();
        }
        return client;
    }

    /**
     * 服务器时间（毫秒）：本机时间加上最近一次响应得到的偏差
     */
    public long currentTimeMillis() {
        // For example local time 1,000,000 with an offset of 5,000 gives 1,005,000.
        return System.currentTimeMillis() + serverTimeOffset;
    }
}
