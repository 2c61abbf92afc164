package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.util.Base64;

/** Base64 for the SDK's request header keys. */
public class WMREncryptUtil {
    public static byte[] base64Decode(byte[] input) {
        return Base64.decode(input, Base64.DEFAULT);
    }
}
