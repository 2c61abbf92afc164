/*
 * Release-build constants for the app setting library: debugging off, its package name and its
 * build type.
 */
package com.jalnoren.plugin.appsetting;

public final class AppSettingBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.jalnoren.plugin.appsetting";
  public static final String BUILD_TYPE = "release";
}
