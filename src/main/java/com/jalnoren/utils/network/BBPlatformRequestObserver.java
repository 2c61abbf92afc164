/*
 * Receives the outcome of a Retrofit call that returns a raw ResponseBody and forwards it as a
 * JSON string to the game side through GameCallbackManager. The platform, callback method and
 * callback key must be set through the setters before the call completes, because onSuccess and
 * onFail read them at that point. Success reads the whole body as text, while failure builds a
 * BBResponse with status "-1" and the exception message. Both results go through sendToPlatform,
 * which hands delivery to UIUtil.postTaskSafely.
 */
package com.jalnoren.utils.network;

import android.text.TextUtils;

import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.Response;

public class BBPlatformRequestObserver extends BBResponseObserver<ResponseBody> {

    private static final String TAG = "BBPlatformRequestObserver";

    private String callbackKey;//宿主结果回调给 U3D 的值

    private String callbackMethod;//宿主结果回调给 U3D 的方法名

    private String platform;

    private void deliverResult(String platform, String result, String callbackKey, String callbackMethod) {
        // Platform "2" nests the parsed result under callbackKey, e.g. key "login" and result
        // {"a":1} send {"login":{"a":1}}; result text that is not a JSON object throws and is
        // turned into a failure response through onFail.
        if (TextUtils.equals(platform, "2")) { //通过 u3dCallback 回调
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(callbackKey, new JSONObject(result));
                GameCallbackManager.u3dCallback(null, callbackMethod, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                onFail(null, e);
            }
        } else if (TextUtils.equals(platform, "1")) { //通过 gameCallback 回调结果
            // Platform "1" passes the raw text unparsed and sends nothing when the key is empty;
            // any other platform value only reaches the log line.
            if (!TextUtils.isEmpty(callbackKey)) {
                GameCallbackManager.gameCallback(callbackMethod, callbackKey, result);
            }
        }
        LogUtil.e(TAG, "Request Result = " + result);
    }

    public static String responseBodyToString(ResponseBody responseBody) {
        if (responseBody == null) {
            return null;
        }

        final long contentLength = responseBody.contentLength();
        // Only a length of exactly 0 counts as empty; -1, meaning unknown length, is still read.
        if (contentLength == 0) {
            return null;
        }
        final BufferedSource source = responseBody.source();
        try {
            // A failure while buffering is only printed, so the returned text may hold just the
            // part of the body that arrived.
            source.request(java.lang.Long.MAX_VALUE); // Buffer the entire body.
        } catch (Throwable e) {
            e.printStackTrace();
        }
        final Buffer buffer = source.buffer();

        Charset charset = StandardCharsets.UTF_8;

        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            Charset customCharset =
                    contentType.charset();
            if (customCharset != null) {
                charset = customCharset;
            }
        }

        // Reading a clone leaves the body's own buffer unconsumed; the charset comes from the
        // Content-Type, e.g. charset=ISO-8859-1, or else defaults to UTF-8.
        return buffer.clone().readString(charset);
    }

    private void sendToPlatform(final String result, final String platform, final String callbackMethod, final String callbackKey) {
        // With no platform or method there is nowhere to deliver, so the result is dropped; a null
        // result from an empty body is still posted.
        if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(callbackMethod)) {
            return;
        }

        // 将结果返回到宿主
        UIUtil.postTaskSafely(() -> deliverResult(platform, result, callbackKey, callbackMethod));

    }

    public String getCallbackKey() {
        // Null fields read as empty strings for callers.
        return callbackKey == null ? "" : callbackKey;
    }

    public String getCallbackMethod() {
        return callbackMethod == null ? "" : callbackMethod;
    }

    public String getPlatform() {
        return platform == null ? "" : platform;
    }

    @Override
    public void onFail(Response<ResponseBody> t, Throwable e) {
        super.onFail(t, e);
        BBResponse<ResponseBody> response = new BBResponse<>();
        response.setStatus("-1");
        // e.getMessage() may be null, and Gson's default settings then leave info out of the JSON.
        response.setInfo(e.getMessage());
        String json = new Gson().toJson(response);
        sendToPlatform(json, platform, callbackMethod, callbackKey);
    }

    public void setCallbackKey(String callbackKey) {
        this.callbackKey = callbackKey;
    }

    public void setCallbackMethod(String callbackMethod) {
        this.callbackMethod = callbackMethod;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public void onSuccess(ResponseBody body) {
        super.onSuccess(body);

        // A null or zero-length body yields null here, which platform "2" rejects as non-JSON and
        // routes to onFail.
        String json = responseBodyToString(body);
        sendToPlatform(json, platform, callbackMethod, callbackKey);
    }
}
