package com.jalnoren.plugin.unityavprovideo;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.jalnoren.plugin.unityavprovideo";
    public static final String BUILD_TYPE = "release";
}
