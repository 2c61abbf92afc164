package com.jalnoren.app;

/**
 * 全局状态标记
 */
public class AppGlobal {
    /** 主界面已创建 */
    public static boolean hasMain = false;
    /** 引擎预加载：主界面在加载页之前启动 */
    public static boolean preLoadEngine = false;
    /** 本次运行中已付费 */
    public static boolean isHasBeenPaid = false;
}
