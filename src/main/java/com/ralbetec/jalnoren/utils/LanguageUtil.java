package com.ralbetec.jalnoren.utils;

import java.util.Locale;

/**
 * 界面语言：zh（简体）、zht（繁体）、ja、ko、en 等
 */
public class LanguageUtil {

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            return "TW".equals(country) || "HK".equals(country) || "MO".equals(country) ? "zht" : "zh";
        }
        return language;
    }
}
