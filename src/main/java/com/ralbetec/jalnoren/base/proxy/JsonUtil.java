/*
 * Wraps one shared Gson instance for conversion, plus a pretty-printer that builds its own Gson on
 * each call.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * JSON 转换（Gson）
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static <T> String toJson(T object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * 格式化（缩进）的 JSON 文本，用于日志
     */
    public static String getJsonFormatString(String json) {
        try {
            // Text that fails to parse comes back unchanged. Valid input such as {"a":1} comes
            // back spread over lines with two-space indents.
            return new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
        } catch (Exception e) {
            return json;
        }
    }
}
