/*
 * Extends the ralbetec NetUtil with a JSON request-body builder and with checks for mobile data
 * and a ready SIM card.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 网络状态（同 com.ralbetec.jalnoren.utils.NetUtil）
 */
public class NetUtil extends com.ralbetec.jalnoren.utils.NetUtil {

    /**
     * JSON 请求体：addParameter 逐项加入，build 生成
     */
    public static RequestBodyBuilder createRequestBody() {
        return new RequestBodyBuilder();
    }

    /**
     * Collects string pairs into one JSONObject; adding a key again replaces its value, and build
     * can be called more than once.
     */
    public static class RequestBodyBuilder {
        private final org.json.JSONObject json = new org.json.JSONObject();

        public RequestBodyBuilder addParameter(String key, String value) {
            try {
                // Null values are stored as empty strings, so the key is still sent.
                json.put(key, value == null ? "" : value);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public okhttp3.RequestBody build() {
            // The body is JSON text in UTF-8, so addParameter("a", null) gives {"a":""}.
            return okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), json.toString());
        }
    }

    /**
     * 是否正在使用移动流量
     */
    public static boolean isUseTraffic() {
        // Compares the inherited getNetworkType result with NETWORK_MOBILE.
        return NETWORK_MOBILE.equals(getNetworkType());
    }

    /**
     * 是否插了可用的手机卡
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts; absent, locked or unknown states and a missing telephony
        // service all give false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
