/*
 * Fixed build constants marking the welcome insert module as a release, non-debug build.
 */
package com.jalnoren.plugin.welcomeinsert;

/**
 * 模块的BuildConfig常量
 */
public final class WelcomeInsertBuildConfig {


    // Fields from module
    static final public boolean DEBUG = false;
    static final public String BUILD_TYPE = "release";
    static final public String PACKAGE_NAME = "com.jalnoren.plugin.welcomeinsert";


}
