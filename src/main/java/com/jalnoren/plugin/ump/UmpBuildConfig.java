/*
 * Compile-time build constants; Java inlines them at each use, so changed values reach dependents
 * only after recompiling them.
 */
package com.jalnoren.plugin.ump;

public final class UmpBuildConfig {
  public static final boolean isDebug = false;
  public static final String buildType = "release";
  public static final String packageName = "com.jalnoren.plugin.ump";
  public static final int versionCode = 8680000;
  public static final String versionName = "8.68.00.00";
}
