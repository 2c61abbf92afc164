/*
 * Holds fixed build constants for the downloaded-items manager plugin: a release build type with
 * debugging off, plus numeric and dotted version values.
 */
package com.jalnoren.plugin.downloadeditemsmanager;

/**
 * Description：Build
 */
public final class PluginBuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.jalnoren.plugin.downloadeditemsmanager";
    public static final int VERSION_CODE = 8680000;
    public static final String VERSION_NAME = "8.68.00.00";
}
