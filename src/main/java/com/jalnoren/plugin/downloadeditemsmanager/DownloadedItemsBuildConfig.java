/*
 * Release-build constants for the downloaded-items manager library: debugging is off, and its
 * package name and build type are fixed.
 */
package com.jalnoren.plugin.downloadeditemsmanager;

public final class DownloadedItemsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.jalnoren.plugin.downloadeditemsmanager";
  public static final String BUILD_TYPE = "release";
}
