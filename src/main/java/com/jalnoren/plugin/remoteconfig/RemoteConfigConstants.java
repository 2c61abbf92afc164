/*
 * Holds fixed build values for the remote-config module: a release build with debug off, its
 * package name, and its version code and name.
 */
package com.jalnoren.plugin.remoteconfig;

/**
 * Build constants of this module.
 */
public final class RemoteConfigConstants {
    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.jalnoren.plugin.remoteconfig";
    public static final int VERSION_CODE = 8680000;
    public static final String VERSION_NAME = "8.68.00.00";
}
