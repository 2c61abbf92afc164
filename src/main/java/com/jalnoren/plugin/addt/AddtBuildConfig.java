/*
 * Compile-time constants for the addt plugin build: release type, debug off, application id and
 * version values.
 */
package com.jalnoren.plugin.addt;

public final class AddtBuildConfig {

  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.jalnoren.plugin.addt";
  public static final int VERSION_CODE = 8680000;
  public static final String VERSION_NAME = "8.68.00.00";
}
