/*
 * Turns Base64 text into plain text with AES in ECB mode and PKCS5 padding, using the UTF-8 bytes
 * of the key string as the raw key.
 */
package com.ralbetec.android.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 解密（公司通用库）：Base64 密文，AES/ECB/PKCS5Padding，与网络库请求头的加密对应；失败时返回 null
 */
public class CodeAES {
    public static String decode(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The UTF-8 byte length of the key must be 16, 24 or 32 for AES; any other length
            // makes init throw, and the catch turns that into null.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
