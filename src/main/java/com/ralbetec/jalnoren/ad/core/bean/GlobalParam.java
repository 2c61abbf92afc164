/*
 * Mutable static fields hold process-wide ad settings. Each starts at its Java default of null,
 * false or zero, except interstitialRetryNumber, which starts at 10.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import java.util.List;

public class GlobalParam {

    public static List<String> errorInfoRegexFilters;
    public static boolean bannerInvalidEnable;
    public static int bannerInvalidMinute;
    public static int bannerRetryCooldown;

    public static String pdd_url;

    public static boolean csj_disable_supportMultiProcess;

    public static boolean bannerDisableRetry ;

    public static int interstitialRetryNumber = 10;


}
