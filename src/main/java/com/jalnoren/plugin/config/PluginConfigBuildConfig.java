/*
 * Constant build information for the config module: a non-debug release build, with its
 * application id and version.
 */
package com.jalnoren.plugin.config;

/**
 * 模块构建信息
 */
public final class PluginConfigBuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.jalnoren.plugin.config";
  public static final int VERSION_CODE = 8680000;
  public static final String VERSION_NAME = "8.68.00.00";
}
