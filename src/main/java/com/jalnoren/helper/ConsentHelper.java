/*
 * Decides whether consent is required from the default locale's country alone, checked against a
 * fixed set of region codes; isUmpRequired simply delegates.
 */
package com.jalnoren.helper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 广告同意（UMP）适用的国家：欧洲经济区、英国与瑞士，按设备的国家判断
 */
public class ConsentHelper {

    private static final Set<String> COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT",
            "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"));

    /** 是否为需要 UMP 的国家 */
    public static boolean isSupportedCountry() {
        // Uppercased with Locale.ROOT so that "fr" matches "FR". An empty country code matches
        // nothing and returns false.
        return COUNTRIES.contains(Locale.getDefault().getCountry().toUpperCase(Locale.ROOT));
    }

    /** 请求广告前是否须有用户同意 */
    public static boolean isUmpRequired() {
        return isSupportedCountry();
    }
}
