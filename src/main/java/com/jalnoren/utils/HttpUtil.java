/*
 * Sends GET, JSON POST and multipart upload requests to full URLs through a Retrofit interface
 * built on the shared common base URL. Headers arrive as JSON object text and toHeaders flattens
 * them into a map. Each request is subscribed on the io scheduler and its response goes to the
 * given observer, so the methods return nothing.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 游戏发起的 HTTP 请求（完整地址），结果交给观察者（后台线程执行）
 */
public class HttpUtil {

    interface Api {
        @GET
        Observable<Response<ResponseBody>> get(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

        @POST
        Observable<Response<ResponseBody>> post(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);
    }

    private static Api api() {
        // Every call creates a new Api proxy from the Retrofit that NetworkManager returns for the
        // common base URL.
        return NetworkManager.getInstance().getRetrofit(BBNetWorkHelper.getCommonBaseUrl()).create(Api.class);
    }

    /**
     * GET：params 为查询参数，headers 为 JSON 对象文本
     */
    public static void getRequest(String url, Map<String, String> params, String headers, BBResponseObserver<ResponseBody> observer) {
        // A null params map is replaced by an empty one before it reaches @QueryMap.
        api().get(url, params == null ? new HashMap<>() : params, toHeaders(headers))
                .subscribeOn(Schedulers.io()).subscribe(observer);
    }

    /**
     * POST：postParams 作为 JSON 请求体
     */
    public static void postRequest(String url, String headers, String postParams, BBResponseObserver<ResponseBody> observer) {
        // A null postParams becomes an empty body, and the content type is always JSON in UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postParams == null ? "" : postParams);
        api().post(url, toHeaders(headers), body).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    /**
     * 上传：params 中的 File 作为文件（类型 mediaType），其余作为表单字段
     */
    public static void uploadFile(String url, String headers, JSONObject params, String mediaType, BBResponseObserver<ResponseBody> observer) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // An empty or null mediaType falls back to application/octet-stream, and that one type is
        // used for every file part.
        MediaType fileType = MediaType.parse(TextUtils.isEmpty(mediaType) ? "application/octet-stream" : mediaType);
        // params must not be null, and its keys are added in iteration order.
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = params.opt(key);
            // Only File values become file parts named after the file; any other value, including
            // JSONObject.NULL, is sent as its String.valueOf text, so 3 is sent as 3.
            if (value instanceof File) {
                File file = (File) value;
                builder.addFormDataPart(key, file.getName(), RequestBody.create(fileType, file));
            } else {
                builder.addFormDataPart(key, String.valueOf(value));
            }
        }
        // The multipart body goes through the same POST endpoint as JSON posts.
        api().post(url, toHeaders(headers), builder.build()).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    private static Map<String, String> toHeaders(String json) {
        Map<String, String> map = new HashMap<>();
        // Null or empty header text gives an empty map without any parsing.
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns numbers and booleans into text, so {"v":2} gives the header v=2.
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            // Malformed header text leaves the map empty, and the request is still sent.
            e.printStackTrace();
        }
        return map;
    }
}
