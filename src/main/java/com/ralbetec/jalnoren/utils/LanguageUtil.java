package com.ralbetec.jalnoren.utils;

import java.util.Locale;

/**
 * 系统语言
 */
public class LanguageUtil {

    /**
     * 系统语言代码，如 en、zh
     */
    public static String getAndroidLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
