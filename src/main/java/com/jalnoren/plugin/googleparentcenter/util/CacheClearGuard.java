/*
 * Holds one volatile flag, so every thread reads its latest value. isCacheClearing and isBusy both
 * return it, and LoadingDialog sets it.
 */
package com.jalnoren.plugin.googleparentcenter.util;

/**
 * 缓存清理进行中的标记：清理时的等待框（LoadingDialog）显示期间为忙碌，不能退出、不能再次清理
 */
public class CacheClearGuard {

    private static volatile boolean clearing;

    public static boolean isCacheClearing() {
        return clearing;
    }

    public static boolean isBusy() {
        return clearing;
    }

    public static void setClearing(boolean isClearing) {
        clearing = isClearing;
    }
}
