package com.ralbetec.jalnoren.ad.core.internal.util;

/**
 * 调试用的设置
 */
public class DebugUtil {
    /** 调试时自带的广告 id（以 "bb-" 开头才会上报） */
    public static String selftAdGaid;
}
