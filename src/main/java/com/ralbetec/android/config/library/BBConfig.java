/*
 * Fetches configuration from the config server with OkHttp and hands the raw response text to an
 * IConfigCallback. initModuleApp stores the platform and the debug choice and builds the client.
 * request adds platform and keys as query parameters, picks the debug or release host, and runs
 * the call asynchronously.
 */
package com.ralbetec.android.config.library;

import com.ralbetec.android.config.library.interfaces.IConfigCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 配置中心：按 key 列表向配置服务器请求配置，返回 { key: [ServerCommonBean...] } 的 JSON 文本
 */
public class BBConfig {

    /** 配置服务器 */
    public static final String HOST = "https://config-api.example/";
    public static final String DEBUG_HOST = "https://config-api.dev.example/";
    /** 请求路径 */
    public static final String PATH_GET_CONFIG = "Config/GetConfig";

    private static final BBConfig instance = new BBConfig();

    /**
     * Set only by initModuleApp; until then platform is 0 and debug is false.
     */
    private int platform;
    private boolean debug;
    private OkHttpClient client;

    public static BBConfig getInstance() {
        return instance;
    }

    /**
     * @param platform 平台号
     * @param debug    调试环境（请求测试服务器）
     * @param log      是否打印日志
     */
    public void initModuleApp(int platform, boolean debug, boolean log) {
        this.platform = platform;
        this.debug = debug;
        this.client = OkHttpClientByCloned.getBuilder().build();
    }

    /**
     * 异步请求配置
     *
     * @param keys 逗号分隔的配置 key
     */
    public void request(final IConfigCallback<String> callback, String keys) {
        // If request is called before initModuleApp, the client is built with those defaults, so
        // the request goes to the release host with platform 0.
        if (client == null) {
            initModuleApp(platform, debug, false);
        }
        // addQueryParameter percent-encodes the values it adds.
        HttpUrl url = HttpUrl.get((debug ? DEBUG_HOST : HOST) + PATH_GET_CONFIG).newBuilder()
                .addQueryParameter("platform", String.valueOf(platform))
                .addQueryParameter("keys", keys)
                .build();
        // enqueue runs these callbacks on OkHttp's dispatcher threads, not the main thread, so
        // callers must switch threads before touching views.
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure without a message arrives as the text "null".
                callback.onError(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read before the status is checked, so an error reply is consumed
                    // as well. If reading throws IOException, it leaves onResponse before either
                    // callback runs.
                    String body = response.body() != null ? response.body().string() : "";
                    if (response.isSuccessful()) {
                        callback.onSuccess(body);
                    } else {
                        // A non-2xx status becomes an error such as "HTTP 404", and the body text
                        // is not passed on.
                        callback.onError("HTTP " + response.code());
                    }
                } finally {
                    // Closing in finally releases the connection whichever way the block ends.
                    response.close();
                }
            }
        });
    }
}
