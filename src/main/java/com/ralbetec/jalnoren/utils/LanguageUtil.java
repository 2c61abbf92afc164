/*
 * Reads the language code of the default JVM locale, which is empty when that locale has no
 * language.
 */
package com.ralbetec.jalnoren.utils;

import java.util.Locale;

/**
 * 系统语言；应用语言同 com.ralbetec.android.base.util.LanguageUtil
 */
public class LanguageUtil extends com.ralbetec.android.base.util.LanguageUtil {

    /**
     * 系统语言代码，如 en、zh
     */
    public static String getAndroidLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
