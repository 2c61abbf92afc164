/*
 * Serialises a string map either as a JSON object or as k=v pairs joined with &, with keys in
 * sorted order.
 */
package com.ralbetec.jalnoren.network.util;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求头信息拼接
 */
public class Header {

    /**
     * 把键值表拼成字符串：asJson 时为 JSON 对象，否则为 k=v&k=v；urlEncode 时值先做 URL 编码
     */
    public static String mapToString(boolean urlEncode, Map<String, String> map, boolean asJson) {
        // TreeMap sorts keys, so the same fields give the same string whatever the input order,
        // and the encrypted header and its Sign stay the same too.
        Map<String, String> out = new TreeMap<>();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                // Entries with a null key or value are dropped; a null or empty map gives {} as
                // JSON or an empty string otherwise.
                if (e.getKey() == null || e.getValue() == null) {
                    continue;
                }
                out.put(e.getKey(), urlEncode ? encode(e.getValue()) : e.getValue());
            }
        }
        if (asJson) {
            return new Gson().toJson(out);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : out.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the raw value is used unencoded.
            return value;
        }
    }
}
