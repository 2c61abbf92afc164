/*
 * OkHttp interceptor that, when a server URL is configured, moves requests for hosts ending in
 * .example to that server's scheme, host and port while keeping path and query.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 服务器地址设置（BBHelper.getServerUrl）生效时，把发往 *.example 主机的请求改发到该地址；
 * 原主机放在 X-Original-Host 头里
 */
public class ServerHostInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = BBHelper.getServerUrl();
        HttpUrl url = request.url();
        if (server != null && url.host().endsWith(".example")) {
            // HttpUrl.get throws IllegalArgumentException if the configured address is not a valid
            // http or https URL, and that exception leaves the interceptor.
            HttpUrl target = HttpUrl.get(server);
            HttpUrl newUrl = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
            // header() replaces any existing X-Original-Host value instead of adding a second one.
            request = request.newBuilder().url(newUrl).header("X-Original-Host", url.host()).build();
        }
        return chain.proceed(request);
    }
}
