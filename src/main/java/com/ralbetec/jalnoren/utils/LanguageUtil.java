package com.ralbetec.jalnoren.utils;

import java.util.Locale;

/** The device's language code, such as "zh" or "en". */
public class LanguageUtil {
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
