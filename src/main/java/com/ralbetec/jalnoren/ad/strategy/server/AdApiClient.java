/*
 * Builds and caches the single AdApiService proxy used by the ad code, and works out the ad and
 * stats endpoint URLs. getApiService configures the shared BBNetwork instance once, under a lock:
 * demo-mode settings, the header converter and an optional logging interceptor. It then creates
 * the service with an OkHttp client, and later calls return the cached proxy. The URL helpers read
 * the current ad config on every call, so the choice of production or dev host, and of http or
 * https, is made per call rather than once.
 */
package com.ralbetec.jalnoren.ad.strategy.server;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.VersionUtil;
import com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader;
import com.ralbetec.jalnoren.ad.strategy.server.base.GsonHeaderConverterFactory;
import com.ralbetec.jalnoren.ad.strategy.server.base.LoggingInterceptor;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;

/**
 * 广告 Api 入口，初始化配置
 */
public class AdApiClient {

    /**
     * Set once by the static initializer from Base64 text; stays empty if decoding throws.
     */
    public static String cipherKey = "";
    public static String cipherIv = "";

    static {
        try {
            // Decoding is UTF-8 both ways. Any failure is only printed: if this line fails both
            // fields keep their empty default, and if the next line fails only the IV stays empty.
            cipherKey = new String(EncryptUtils.base64Decode("VTNFbm9qQ1FSbEtUOVkwYw==".getBytes("UTF-8")), "UTF-8");
            cipherIv = new String(EncryptUtils.base64Decode("MDcwYjhiZTg4ZjA1NDM0YjkxMGVjYTU2YWFmODkxNTQ=".getBytes("UTF-8")), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * volatile so the double-checked lock in getApiService publishes a fully created service to
     * other threads; null until the first successful creation.
     */
    private volatile static AdApiService apiService = null;

    /**
     * 获取广告 Api 服务实例
     */
    public static AdApiService getApiService() {
        if (apiService == null) {
            synchronized (AdApiClient.class) {
                // The second check inside the lock stops two racing threads from configuring
                // BBNetwork twice. All setup below runs only on that first creation, so a
                // demo-mode flag or ad config set afterwards is not applied here.
                if (apiService == null) {
                    //演示模式下的网络配置
                    if (JalnoRenAd.getInstance().getAdConfig()!=null&&JalnoRenAd.getInstance().getAdConfig().isDemoMode()) {
                            // Only in demo mode are encryption, cookies, cache and the http base
                            // URL set; otherwise BBNetwork keeps its existing settings. The cache
                            // size works out to 10,485,760 bytes and the lifetime to 2,592,000
                            // seconds.
                            BBNetwork.getInstance()
                                    //加密类型
                                    .setEncryptType(EncryptTypeEnum.AES)
                                    .hostnameVerifier(new HostnameVerifier() {
                                        @Override
                                        public boolean verify(String hostname, SSLSession session) {
                                            // Delegates to the platform default verifier, so
                                            // hostnames are checked as for a plain
                                            // HttpsURLConnection.
                                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                                        }
                                    })
                                    //cookie持久化
                                    .setCookie(true)
                                    // 缓存模式
                                    .setCacheMode(CacheMode.DEFAULT)
                                    // 缓存大小，10M
                                    .setCacheMaxSize(10 * 1024 * 1024)
                                    // 缓存时长，秒，30天
                                    .setCacheTime(60 * 60 * 24 * 30)
                                    // 缓存版本
                                    .setCacheVersion(VersionUtil.getVersionCode("1.10.17"))
                                    // 设置请求url
                                    .setBaseUrl("http://show-api.example");
                    }
                    // 设置服务头
                    BBNetwork.getInstance().addConverterFactory(
                            GsonHeaderConverterFactory.create(AdHeader.class));
                    // Whether the interceptor is added is decided only once, from LogUtil's debug
                    // state at first creation.
                    if (LogUtil.isDebug()) {
                        // 请求日志拦截器，仅调试时添加
                        BBNetwork.getInstance().addInterceptor(new LoggingInterceptor());
                    }
                    new OkHttpClientByCloned();
                    // Uses the builder exposed by OkHttpClientByCloned, constructed just above,
                    // when it is non-null; otherwise a default OkHttpClient.Builder takes its
                    // place.
                    OkHttpClient.Builder builder=OkHttpClientByCloned.getBuilder();
                    if (builder == null) {
                        builder = new OkHttpClient.Builder();
                    }
                    try {
                        // When create throws IllegalStateException, the catch sets the default
                        // http host and tries once more. If that also throws, the exception
                        // escapes and apiService stays null, so the next call repeats the whole
                        // setup.
                        apiService = BBNetwork.getInstance().create(AdApiService.class, builder!=null?builder.build():null);
                    }catch (IllegalStateException e){
                        //未设置过 baseUrl 时使用默认地址
                        BBNetwork.getInstance().setBaseUrl("http://show-api.example");
                        apiService = BBNetwork.getInstance().create(AdApiService.class,builder!=null?builder.build():null);
                        e.printStackTrace();
                    }

                }
            }
        }
        return apiService;
    }

    /**
     * @return AdApi 的 BaseUrl
     */
    public static String getApiBaseUrl() {
        StringBuilder url = new StringBuilder();
        // The condition reduces to !isDebug() && !isServerDebug(): the production host only when
        // both flags are off, the dev host if either is on. Assumes getAdConfig() is non-null,
        // which getApiService checks but this method does not.
        if (!JalnoRenAd.getInstance().getAdConfig().isDebug() && (JalnoRenAd.getInstance().getAdConfig().isDebug() || !JalnoRenAd.getInstance().getAdConfig().isServerDebug())) {
            // sdk 接口域名
            url.append("https://show-api.example/");
        } else {
            //sdk dev 接口域名
            url.append("https://show-api.dev.example/");
        }
        String baseUrl = url.toString();
        //http debug
        if (LogUtil.isEnableHttp()) {
            baseUrl = baseUrl.replace("https:", "http:");
        }
        return baseUrl;
    }

    /**
     * @return StatsApi 的 BaseUrl
     */
    public static String getStatsBaseUrl() {
        StringBuilder url = new StringBuilder();
        // Same host choice as getApiBaseUrl, applied to the stats hosts.
        if (!JalnoRenAd.getInstance().getAdConfig().isDebug() && (JalnoRenAd.getInstance().getAdConfig().isDebug() || !JalnoRenAd.getInstance().getAdConfig().isServerDebug())) {
            // sdk 接口域名
            url.append("https://stats-api.example/");
        } else {
            //sdk dev 接口域名
            url.append("https://stats-api.dev.example/");
        }
        String baseUrl = url.toString();
        //http debug
        if (LogUtil.isEnableHttp()) {
            baseUrl = baseUrl.replace("https:", "http:");
        }
        return baseUrl;
    }

    /**
     * 广告版位接口 url 获取
     */
    public static String getPlacesUrl() {
        return getApiBaseUrl() + "ad/GetPlacesData";
    }

    /**
     * 广告打点统计接口 url 获取
     */
    public static String getStatsUrl() {
        return getStatsBaseUrl() + "Ad/Stats";
    }

}
