/*
 * OkHttp interceptor that logs traffic under the "Net" tag without changing it. It covers requests
 * to the API and stats base URLs plus one placement CDN path. For a request it logs the URL, the
 * method, the body and an AES-decoded copy of the body. For a successful response it logs the URL,
 * the request's ClientHeaderInfo (decoded and sorted when possible), the raw body and the decoded
 * JSON body. Bodies are read from copies, so the request is sent and the response returned intact.
 * Log text is handed to LogUtil as lambdas.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.server.AdApiClient;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * 打印请求与响应日志
 */
public class LoggingInterceptor implements Interceptor {
    /**
     * The prefixes are read from AdApiClient in the constructor, so its base URLs must be set
     * before the interceptor is created; later changes to them are not seen.
     */
    private List<String> urlPrefixes = new ArrayList<>();

    public LoggingInterceptor() {
        urlPrefixes.add(AdApiClient.getApiBaseUrl());
        urlPrefixes.add(AdApiClient.getStatsBaseUrl());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        Response res = chain.proceed(request);
        logResponse(res);
        return res;
    }

    /**
     * 输出响应数据日志
     */
    private void logResponse(Response res) {
        try {
            // Non-2xx responses are not logged.
            if (res == null || res.request() == null || !res.isSuccessful()) {
                return;
            }

            if (res.request().url() == null) {
                return;
            }

            String URL = res.request().url().url().toString();

            // The loop does not break early; any single match is enough. The CDN test does not
            // depend on the prefix, so it is repeated on each pass.
            boolean isRequestPrefixMatch = false;
            for (String url : urlPrefixes) {

                if (URL.startsWith(url)) {
                    isRequestPrefixMatch = true;
                } else if (URL.contains("placement-host.example") && URL.contains("CdnPath=ad_getplacesdata")) {
                    isRequestPrefixMatch = true;
                }
            }

            if (!isRequestPrefixMatch) {
                return;
            }
            LogUtil.i("Net", () -> responseUrlLog(res));


            // The header is read from the request, which is where AdHeader puts its encrypted
            // JSON.
            final String headInfo = res.request().headers().get("ClientHeaderInfo");
            String responseHeaderJson = headInfo;
            TreeMap<String, String> treeMap = null;
            //头部解码
            try {
                if (!TextUtils.isEmpty(responseHeaderJson)) {
                    try {
                        // If decryption throws or returns null, the raw value is parsed as JSON
                        // instead. If parsing also fails, treeMap stays null and the raw string is
                        // logged. A TreeMap prints its keys in sorted order.
                        String decodeResult = decrypt(responseHeaderJson);
                        if (decodeResult != null) {
                            responseHeaderJson = decodeResult;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                treeMap = new Gson().fromJson(responseHeaderJson, new TypeToken<TreeMap<String, String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }

            LogUtil.LogRunnable lastRunnable;
            //未解析到，直接打印原来的头部
            if (treeMap == null) {
                String finalResponseHeaderJson = responseHeaderJson;
                lastRunnable = () -> headerInfoLog(finalResponseHeaderJson);
            } else {
                TreeMap<String, String> finalTreeMap = treeMap;
                lastRunnable = () -> headersLog(finalTreeMap);
            }
            LogUtil.i("Net", lastRunnable);

            ResponseBody responseBody = res.body();
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            try {
                // Buffers the entire body, which cannot exceed Long.MAX_VALUE. Only a clone of the
                // buffer is read below, so the caller can still consume the body.
                source.request(Long.MAX_VALUE);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();

            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                Charset tempCharset = contentType.charset();
                if (tempCharset != null) {
                    charset = tempCharset;
                }
                contentType.type();
            }

            // contentLength is -1 when the length is unknown, and such bodies are still logged;
            // only an explicit 0 skips them.
            if (contentLength != 0) {

                String result = buffer.clone().readString(charset);
                if (!TextUtils.isEmpty(result)) {
                    String rawResult = result;
                    LogUtil.i("Net", () -> responseLog(rawResult));

                    //不是0的情况下解码
                    if (!"0".equals(res.headers().get("Content-EncryptType"))) {
                        try {
                            result = decrypt(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // If decryption threw, result still holds the raw text and JSON parsing is
                        // tried on that. An empty or null decryption result is logged as an error.
                        if (TextUtils.isEmpty(result)) {
                            LogUtil.e("Net", () -> emptyResponseLog());
                        } else {
                            //将body解析成json，并以json形式打印
                            try {
                                JSONObject returnJson = new JSONObject(result);
                                LogUtil.i("Net", () -> decodedResponseLog(returnJson));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    private String decrypt(String decodeString) {
        return CodeAES.decode(decodeString, AdApiClient.cipherKey);
    }

    /**
     * 打印请求数据日志
     */
    private void logRequest(Request request) {
        try {
            if (request == null || request.url() == null || request.url().url() == null) {
                return;
            }

            String URL = request.url().url().toString();
            boolean isRequestPrefixMatch = false;
            for (String url : urlPrefixes) {

                if (URL.startsWith(url)) {
                    isRequestPrefixMatch = true;
                } else if (URL.contains("placement-host.example") && URL.contains("CdnPath=ad_getplacesdata")) {
                    isRequestPrefixMatch = true;
                }
            }

            if (!isRequestPrefixMatch) {
                return;
            }

            LogUtil.i("Net", () -> urlLog(request));

            LogUtil.i("Net", () -> methodLog(request));

            logRequestBody(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logRequestBody(Request request) throws IOException {
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return;
        }
        // Writing into a fresh buffer leaves the original body for the actual call.
        final Buffer requestBuffer = new Buffer();
        requestBody.writeTo(requestBuffer);

        Charset charset = null;
        String type = null;
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            charset = contentType.charset();
            type = contentType.type();
        }

        // Multipart bodies are not printed; only a placeholder line is logged.
        if ("multipart".equals(type)) {
            LogUtil.i("Net", LoggingInterceptor::multipartMessage);
        } else {
            if (charset == null) {
                charset = Charset.forName("UTF-8");
            }
            String bodyMsg = requestBuffer.readString(charset);
            LogUtil.i("Net", () -> bodyLog(bodyMsg));

            if (!TextUtils.isEmpty(bodyMsg)) {
                try {
                    // Every non-empty, non-multipart body is passed to decrypt. A failure is only
                    // printed, because the raw body has already been logged.
                    String decodeResult = decrypt(bodyMsg);
                    LogUtil.i("Net", () -> decodedBodyLog(decodeResult));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String headersLog(TreeMap<String, String> treeMap) {
        return "Heads ClientHeaderInfo: " + new Gson().toJson(treeMap);
    }

    private static String urlLog(Request request) {
        return "Url   : " + request.url().url().toString();
    }

    private static String responseUrlLog(Response response) {
        return "Url   : " + response.request().url().url().toString();
    }

    private static String decodedResponseLog(JSONObject returnJson) {
        return "Response decode: " + returnJson;
    }

    private static String emptyResponseLog() {
        return "Response wrong,data is empty";
    }

    private static String bodyLog(String bodyMsg) {
        return "Body: " + bodyMsg;
    }

    private static String decodedBodyLog(String decodeResult) {
        return "Body decode: " + decodeResult;
    }

    private static String multipartMessage() {
        return "Body is file";
    }

    private static String responseLog(String result) {
        return "Response: " + result;
    }

    /**
     * Used when the header could not be parsed into a map. It uses the same label as headersLog,
     * so both cases look alike in the log.
     */
    private static String headerInfoLog(String headInfo) {
        return "Heads ClientHeaderInfo: " + headInfo;
    }

    private static String methodLog(Request request) {
        return "Method: " + request.method();
    }
}
