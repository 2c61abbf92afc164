/*
 * Encrypts text with AES/ECB/PKCS5, keyed by the UTF-8 bytes of key, and returns Base64 without
 * line breaks; any failure returns an empty string.
 */
package com.ralbetec.jalnoren.network.util;

import android.util.Base64;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求头信息加密：AES（ECB/PKCS5，密钥为 key 的 UTF-8 字节）后 Base64；失败时为空串
 */
public class EncryptHelper {

    public static String encryptWith(EncryptTypeEnum type, String key, String text) {
        // type is only checked for null; the cipher is AES whatever its value.
        if (type == null || key == null || text == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // AES needs a 16, 24 or 32-byte key; any other length makes init throw, which the
            // catch turns into an empty string.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
