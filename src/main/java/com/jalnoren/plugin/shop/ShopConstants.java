/*
 * Holds fixed build values for the shop module: release type, debug disabled, its package name,
 * and its version code and name.
 */
package com.jalnoren.plugin.shop;

/**
 * Build constants of this module.
 */
public final class ShopConstants {
    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.jalnoren.plugin.shop";
    public static final int VERSION_CODE = 8680000;
    public static final String VERSION_NAME = "8.68.00.00";
}
