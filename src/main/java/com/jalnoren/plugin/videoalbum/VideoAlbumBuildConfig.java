/*
 * Holds fixed build constants for the video album plugin as static finals; DEBUG is false and the
 * build type is release.
 */
package com.jalnoren.plugin.videoalbum;

/**
 * Automatic generated BuildConfig. Do not modify!
 */
public final class VideoAlbumBuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.jalnoren.plugin.videoalbum";
  public static final int VERSION_CODE = 8680000;
  public static final String VERSION_NAME = "8.68.00.00";
}
