/*
 * Fixed build constants for this component: a release, non-debug build with its application id,
 * version code and version name.
 */
package com.jalnoren.plugin.aboutus;

/**
 * 当前 组件 构建信息
 */
public final class PluginBuildInfo {
    
    public static final boolean DEBUG = false;
    
    public static final String BUILD_TYPE = "release";
    
    public static final String APPLICATION_ID = "com.jalnoren.plugin.aboutus";
    
    
    public static final int VERSION_CODE = 8680000;
    
    public static final String VERSION_NAME = "8.68.00.00";
}
