/*
 * Chooses the account and common base addresses by whether the build is a debug app. It passes the
 * account address to NetworkManager to get a Retrofit instance for it. getDomainState reports the
 * same choice as DEBUG or RELEASE, which is the string BBDomain compares against.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import retrofit2.Retrofit;

/**
 * 业务服务器地址（正式/测试）与对应的网络接口工厂
 */
public class BBNetWorkHelper {

    private static final String ACCOUNT_URL = "https://account-api.example/";
    private static final String ACCOUNT_URL_DEBUG = "https://account-api.dev.example/";
    private static final String COMMON_URL = "https://common-api.example/";
    private static final String COMMON_URL_DEBUG = "https://common-api.dev.example/";

    /**
     * 域名环境：调试包 DEBUG，正式包 RELEASE
     */
    public static String getDomainState() {
        return BBHelper.isDebugApp() ? "DEBUG" : "RELEASE";
    }

    public static String getAccountBaseUrl() {
        return BBHelper.isDebugApp() ? ACCOUNT_URL_DEBUG : ACCOUNT_URL;
    }

    public static String getCommonBaseUrl() {
        return BBHelper.isDebugApp() ? COMMON_URL_DEBUG : COMMON_URL;
    }

    /**
     * 账号服务器的接口工厂（create(Class)）
     */
    public static Retrofit getAccountNetWorkManager() {
        // The address is chosen again on each call, so the debug check is never cached here.
        return NetworkManager.getInstance().getRetrofit(getAccountBaseUrl());
    }
}
