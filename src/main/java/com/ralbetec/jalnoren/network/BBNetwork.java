/*
 * Holds app-wide network settings in one shared instance and builds Retrofit services from them.
 * Setters only record values; create reads them at call time and copies them onto a builder taken
 * from the given client. It then adds DynamicHeaderInterceptor and registers converters in order:
 * scalars, then added factories, then Gson. Services made before a setter call keep the earlier
 * settings. Requests carrying the dynamic-header header have it removed and, when the named class
 * loads, are rebuilt by that BaseHeader before sending. The encryption type is only stored and
 * returned here.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import com.ralbetec.jalnoren.network.cache.model.CacheMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络库入口（单例）：全局基础地址与加密类型；创建的接口支持动态请求头——
 * 方法上 {@code @Headers("dynamic-header:类全名")} 的请求由该 BaseHeader 子类加密签名
 */
public class BBNetwork implements IBBNetwork {

    /** 动态请求头的名称，值为 BaseHeader 子类的全名 */
    public static final String DYNAMIC_HEADER = "dynamic-header";

    private static final BBNetwork instance = new BBNetwork();

    /**
     * Fields are volatile or copy-on-write, so values set on one thread are seen by create on
     * another.
     */
    private volatile String baseUrl;
    private volatile EncryptTypeEnum encryptType = EncryptTypeEnum.AES;
    private final List<Converter.Factory> converterFactories = new CopyOnWriteArrayList<>();
    private final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();
    private volatile HostnameVerifier hostnameVerifier;
    private volatile boolean cookie;
    private volatile CacheMode cacheMode = CacheMode.NO_CACHE;
    private volatile long cacheMaxSize;
    private volatile long cacheTime;
    private volatile int cacheVersion;

    public static BBNetwork getInstance() {
        return instance;
    }

    public BBNetwork setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public BBNetwork setEncryptType(EncryptTypeEnum encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    /** 加在默认转换器之前的转换器（字符串转换器之后） */
    public BBNetwork addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
        return this;
    }

    public BBNetwork addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public BBNetwork hostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
        return this;
    }

    /** 在内存中保持 cookie */
    public BBNetwork setCookie(boolean cookie) {
        this.cookie = cookie;
        return this;
    }

    public BBNetwork setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public BBNetwork setCacheMaxSize(long cacheMaxSize) {
        this.cacheMaxSize = cacheMaxSize;
        return this;
    }

    /** 应答缓存时长（秒） */
    public BBNetwork setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    /** 版本变了用新的缓存目录 */
    public BBNetwork setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
        return this;
    }

    /**
     * Runs on a fresh builder for each create call, so each service gets its own copy of the
     * interceptors, a new cookie store and a new Cache object.
     */
    private void applySettings(OkHttpClient.Builder builder) {
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (hostnameVerifier != null) {
            builder.hostnameVerifier(hostnameVerifier);
        }
        if (cookie) {
            // Cookies live only in this map, keyed by host, and last only as long as the client.
            // They are not shared with services from other create calls.
            builder.cookieJar(new CookieJar() {
                private final Map<String, List<Cookie>> store = new ConcurrentHashMap<>();

                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // A new cookie replaces a stored one with the same name, domain and path, and
                    // other stored cookies are kept. For example, with a and b stored and b' and c
                    // received, the result is a, b', c.
                    store.compute(url.host(), (host, old) -> {
                        List<Cookie> merged = new ArrayList<>();
                        if (old != null) {
                            for (Cookie c : old) {
                                boolean replaced = false;
                                for (Cookie n : cookies) {
                                    if (n.name().equals(c.name()) && n.domain().equals(c.domain()) && n.path().equals(c.path())) {
                                        replaced = true;
                                        break;
                                    }
                                }
                                if (!replaced) {
                                    merged.add(c);
                                }
                            }
                        }
                        merged.addAll(cookies);
                        return merged;
                    });
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    // Returns the host's whole list without filtering by expiry or path; an
                    // unknown host gets an empty list.
                    List<Cookie> cookies = store.get(url.host());
                    return cookies != null ? cookies : new ArrayList<>();
                }
            });
        }
        // Disk caching applies only in DEFAULT mode with a positive size. The directory sits under
        // the JVM temp dir and is named by version; for example, version 3 uses bbnetwork-cache-3,
        // so a new version starts with an empty cache.
        if (cacheMode == CacheMode.DEFAULT && cacheMaxSize > 0) {
            builder.cache(new Cache(new File(System.getProperty("java.io.tmpdir"), "bbnetwork-cache-" + cacheVersion), cacheMaxSize));
            // cacheTime is captured now, so later setCacheTime calls don't change this client.
            final long maxAge = cacheTime;
            // As a network interceptor, it overwrites the server's Cache-Control on each network
            // response with a public max-age of cacheTime seconds, which decides how long the
            // cache may serve the response; a cacheTime of 0 gives max-age=0.
            builder.addNetworkInterceptor(chain -> chain.proceed(chain.request()).newBuilder()
                    .header("Cache-Control", "public, max-age=" + maxAge).build());
        }
    }

    /**
     * 全局加密类型（默认 AES）
     */
    public EncryptTypeEnum getEncryptTypeEnum() {
        return encryptType;
    }

    @Override
    public <T> T create(Class<T> service, OkHttpClient client) {
        // Checked first, so a missing base URL fails with this message instead of inside Retrofit.
        if (baseUrl == null) {
            throw new IllegalStateException("Base URL required.");
        }
        // newBuilder keeps the given client's own interceptors and settings and leaves that client
        // unchanged.
        OkHttpClient.Builder builder = client != null ? client.newBuilder() : OkHttpClientByCloned.getBuilder();
        applySettings(builder);
        // The dynamic header interceptor is added after the configured interceptors, so it sees
        // any headers they add and strips the marker before network interceptors and the cache
        // run.
        Retrofit.Builder retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.addInterceptor(new DynamicHeaderInterceptor()).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create());
        // Added factories sit between scalars and Gson. Retrofit asks converters in order, so
        // scalars handle String and primitive bodies first.
        for (Converter.Factory factory : converterFactories) {
            retrofit.addConverterFactory(factory);
        }
        // Gson goes last because it accepts any type, so no factory placed after it would ever be
        // asked.
        return retrofit
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    /**
     * 取下 dynamic-header 头，交给它指名的 BaseHeader 生成加密请求头；该类不在本程序中时原样发出
     */
    static class DynamicHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The value is the full name of a BaseHeader subclass, as set through @Headers on a
            // service method.
            String className = request.header(DYNAMIC_HEADER);
            if (className == null) {
                return chain.proceed(request);
            }
            // The marker is removed before anything else, so it is never sent, even when the class
            // cannot be used.
            request = request.newBuilder().removeHeader(DYNAMIC_HEADER).build();
            BaseHeader header;
            try {
                // A new instance is made per request through the no-argument constructor; spaces
                // around the name are trimmed.
                header = (BaseHeader) Class.forName(className.trim()).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
                // A missing class, no usable constructor or a class that is not a BaseHeader all
                // fall back to sending the request without the extra headers.
                return chain.proceed(request);
            }
            // getHeaderStr returns the request to send, which replaces the stripped one.
            return chain.proceed(header.getHeaderStr(request));
        }
    }
}
