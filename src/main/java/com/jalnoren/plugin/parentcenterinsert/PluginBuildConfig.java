/*
 * Compile-time constants for this plugin build: release type with debug off, its application id,
 * and version code and name.
 */
package com.jalnoren.plugin.parentcenterinsert;

public final class PluginBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalnoren.plugin.parentcenterinsert";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 8680000;
  public static final String VERSION_NAME = "8.68.00.00";
}
