package com.jalnoren.plugin.webgame;

/**
 * 描述：小游戏相关常量
 */
public final class WebGameConstants {

    //Debug模式标识
    public static final boolean DEBUG = false;

    //编译类型
    public static final String BUILD_TYPE = "release";

    //包名
    public static final String PACKAGE_NAME = "com.jalnoren.plugin.webgame";
}
