/*
 * String constants for statistics; ShowFailReason holds the values recorded when an ad entry point
 * fails to show.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

/**
 * 统计用的常量
 */
public class StatConst {
    /** 广告入口没能展示的原因 */
    public static class ShowFailReason {
        public static final String NOT_FILLED = "not_filled";
        public static final String LIMITED = "limited";
        public static final String IS_VIP = "is_vip";
        public static final String NO_NET = "no_net";
        public static final String LOGIC_ERROR = "logic_error";
    }
}
