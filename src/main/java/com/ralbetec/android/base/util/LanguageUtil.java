/*
 * Reads the default locale: getLanguage gives only the language code, and getAcceptAppLanguage
 * gives the full language tag for the Accept-Language header.
 */
package com.ralbetec.android.base.util;

import java.util.Locale;

/**
 * 应用语言
 */
public class LanguageUtil {

    /**
     * 请求头 Accept-Language 的取值：本机语言标签，如 zh-CN、en-US
     */
    /**
     * 本机语言，如 zh、en
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getAcceptAppLanguage() {
        // toLanguageTag keeps the region and script, as in zh-Hans-CN.
        return Locale.getDefault().toLanguageTag();
    }
}
