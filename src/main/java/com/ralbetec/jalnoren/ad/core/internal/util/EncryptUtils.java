/*
 * Wraps platform hashing and AES decryption. Failures are reported by empty results rather than
 * exceptions.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 摘要与编解码工具（平台的 Base64、MessageDigest 与 Cipher）
 */
public class EncryptUtils {

    public static byte[] base64Decode(byte[] input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    public static String encryptMD5ToString(String data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02X on a byte adds 256 to negatives, so each byte gives two uppercase hex
                // digits and the digest is 32 characters.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Failure yields "", the same as null input.
            return "";
        }
    }

    /**
     * Base64 后的 AES 密文解密；transformation 如 "AES/ECB/PKCS5Padding"，iv 可为 null
     */
    public static byte[] decryptBase64AES(byte[] data, byte[] key, String transformation, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            if (iv == null) {
                // Without an IV, suited to modes such as ECB that take none.
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
            }
            return cipher.doFinal(base64Decode(data));
        } catch (Exception e) {
            // Any failure, such as a bad key length, padding or Base64 error, returns an empty
            // array that cannot be told apart from an empty plaintext.
            return new byte[0];
        }
    }
}
