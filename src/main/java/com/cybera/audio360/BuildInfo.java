/*
 * Compile-time constants for this build: version 1.0, version code 1, release type, debugging off,
 * empty suffix.
 */
package com.cybera.audio360;

public final class BuildInfo {
  public static final String VERSION = "1.0";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "com.cybera.audio360";
  public static final String SUFFIX = "";
  public static final int VERSION_CODE = 1;
}
