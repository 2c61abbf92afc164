/*
 * Holds fixed build constants for this plugin package as compile-time static finals; DEBUG is
 * false and the build type is release.
 */
package com.jalnoren.plugin.unityavprovideo;

/**
 * Automatic generated BuildConfig. Do not modify!
 */
public final class UnityAvProvideoBuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.jalnoren.plugin.unityavprovideo";
  public static final int VERSION_CODE = 8680000;
  public static final String VERSION_NAME = "8.68.00.00";
}
