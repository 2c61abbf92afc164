package com.ralbetec.jalnoren.ad.core;

/** 各平台的额外开关 */
public class ExtraConfig {
    public static class Own {
        /** 关闭自有广告的模糊背景 */
        public static boolean disableBlurImageBackgroud;
    }
}
