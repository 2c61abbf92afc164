/*
 * Fixed release-build constants for the gamefix plugin: debug off, build type and package name.
 */
package com.jalnoren.plugin.gamefix;

public final class GameFixBuildConfig {
  public static final boolean isDebug = false;
  public static final String buildType = "release";
  public static final String packageName = "com.jalnoren.plugin.gamefix";
}
