package com.jalnoren.plugin.videoalbum;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.jalnoren.plugin.videoalbum";
    public static final String BUILD_TYPE = "release";
}
