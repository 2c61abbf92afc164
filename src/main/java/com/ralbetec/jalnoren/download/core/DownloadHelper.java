/*
 * Shared download helpers: a log tag and an MD5 hex digest that types use to build keys and file
 * names.
 */
package com.ralbetec.jalnoren.download.core;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 下载公共方法
 */
public class DownloadHelper {

    public static final String TAG = "BBDownload";

    /** 字符串的 MD5（32 位小写），空串为 "" */
    public static String getMD5(String text) {
        // Only null gives the empty result; an empty string is hashed like any other text.
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 keeps the value positive, and %032x pads with leading zeros
            // so digests that start with zero bytes still give 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
