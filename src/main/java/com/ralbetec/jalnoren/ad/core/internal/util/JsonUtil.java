/*
 * Pretty-prints JSON with two-space indentation for logs.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 缩进格式化（日志用）
 */
public class JsonUtil {
    public static String getJsonFormatString(String json) {
        if (json == null) {
            return "";
        }
        try {
            String trimmed = json.trim();
            // A leading "[" selects array parsing. Anything that fails to parse is returned
            // unchanged.
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(2);
            }
            return new JSONObject(trimmed).toString(2);
        } catch (Exception e) {
            return json;
        }
    }
}
