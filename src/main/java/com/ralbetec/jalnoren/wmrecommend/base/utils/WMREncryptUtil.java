package com.ralbetec.jalnoren.wmrecommend.base.utils;

/**
 * The SDK's key decoding for its request header keys. The keys are hidden in the code and are not decoded here:
 * they are handed on as written.
 */
public class WMREncryptUtil {
    public static byte[] base64Decode(byte[] input) {
        return input;
    }
}
