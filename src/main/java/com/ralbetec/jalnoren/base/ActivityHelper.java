package com.ralbetec.jalnoren.base;

/**
 * 应用进程与页面信息
 */
public class ActivityHelper {

    /**
     * 模块是否自动注册：只在主进程注册
     */
    public static boolean shouldAutoRegister() {
        return BBHelper.isMainProcess();
    }
}
