/*
 * Serializes any object to JSON through one shared Gson instance.
 */
package com.ralbetec.android.util;

import com.google.gson.Gson;

/**
 * JSON 工具
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
