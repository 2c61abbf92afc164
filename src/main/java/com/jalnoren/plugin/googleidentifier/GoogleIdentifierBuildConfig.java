/*
 * Fixed release-build constants for the googleidentifier plugin: debug off, build type and package
 * name.
 */
package com.jalnoren.plugin.googleidentifier;

public final class GoogleIdentifierBuildConfig {
  public static final boolean isDebug = false;
  public static final String buildType = "release";
  public static final String packageName = "com.jalnoren.plugin.googleidentifier";
}
