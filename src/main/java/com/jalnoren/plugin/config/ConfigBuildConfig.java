/*
 * Release-build constants for the config library: debugging off, its package name and its build
 * type.
 */
package com.jalnoren.plugin.config;

public final class ConfigBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.jalnoren.plugin.config";
  public static final String BUILD_TYPE = "release";
}
