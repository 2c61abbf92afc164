/*
 * Groups global per-platform switches as public static booleans. They default to false and are
 * shared process-wide, so a change affects every later ad of that kind.
 */
package com.ralbetec.jalnoren.ad.core;

/** 各平台的额外开关 */
public class ExtraConfig {
    public static class Own {
        /** 关闭自有广告的模糊背景 */
        public static boolean disableBlurImageBackgroud;
    }

    public static class Csj {
        /** 穿山甲多进程支持 */
        public static boolean enableMultiProcess;
    }

    public static class Interstitial {
        /** 插屏不留边距 */
        public static boolean disableInterstitialMargin;
    }
}
