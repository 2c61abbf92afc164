/*
 * Fixed release-build constants for the googlerate plugin: debug off, build type and package name.
 */
package com.jalnoren.plugin.googlerate;

public final class GoogleRateBuildConfig {
  public static final boolean isDebug = false;
  public static final String buildType = "release";
  public static final String packageName = "com.jalnoren.plugin.googlerate";
}
