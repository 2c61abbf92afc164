/*
 * Shares one Gson instance across the SDK.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import com.google.gson.Gson;

/** The SDK's one Gson; fromJson gives null for bad JSON. */
public class WMRGsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Any parse error is printed and gives null, as does a null or empty input, so callers must
     * null-check the result.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
