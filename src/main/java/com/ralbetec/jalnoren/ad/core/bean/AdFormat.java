/*
 * Integer codes 0 to 7 for the ad formats the server configures, plus getFormatName, which turns a
 * code into a short label.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/**
 * 广告形式编号（服务端配置的 format）
 */
public class AdFormat {
    /**
     * The codes run without gaps. A new format needs both a constant here and a case in
     * getFormatName; without the case it is named as unknown.
     */
    public static final int BANNER = 0;
    public static final int SPLASH = 1;
    public static final int INTERSTITIAL = 2;
    public static final int NATIVE = 3;
    public static final int REWARD_VIDEO = 4;
    public static final int FLOATING_BANNER = 5;
    public static final int VIDEO_PATCH = 6;
    public static final int FULL_VIDEO = 7;

    public static String getFormatName(int format) {
        // Each known code returns its camel-case name, and anything outside 0 to 7 returns
        // "unknown(n)", so 9 gives "unknown(9)".
        switch (format) {
            case BANNER:
                return "banner";
            case SPLASH:
                return "splash";
            case INTERSTITIAL:
                return "interstitial";
            case NATIVE:
                return "native";
            case REWARD_VIDEO:
                return "rewardVideo";
            case FLOATING_BANNER:
                return "floatingBanner";
            case VIDEO_PATCH:
                return "videoPatch";
            case FULL_VIDEO:
                return "fullVideo";
            default:
                return "unknown(" + format + ")";
        }
    }
}
