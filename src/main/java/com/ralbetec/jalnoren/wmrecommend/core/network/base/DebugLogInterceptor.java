/*
 * Passes each request on unchanged and, once the response arrives, logs its method, URL and status
 * code under the WMR_网络 tag before returning the response.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each recommend request and its answer code (debug mode). */
public class DebugLogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // An exception from proceed propagates before the log line, so failed calls are not
        // logged.
        Response response = chain.proceed(request);
        WMRLog.i("WMR_网络", request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }
}
