package com.ralbetec.jalnoren.wmrecommend.base.utils;

import com.ralbetec.jalnoren.wmrecommend.core.util.DownloadUtil2;

/** MD5 of a text as lower-case hex. */
public class WMRMD5Util {
    public static String MD5Encode(String text) {
        return DownloadUtil2.md5Hex(text);
    }
}
