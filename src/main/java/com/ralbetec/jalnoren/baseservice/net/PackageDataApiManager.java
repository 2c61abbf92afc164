/*
 * Returns the base address of the package data server, choosing the debug or release address with
 * BBHelper.isDebugApp on every call.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 资源包数据服务器地址
 */
public class PackageDataApiManager {

    private static final PackageDataApiManager instance = new PackageDataApiManager();

    public static PackageDataApiManager getInstance() {
        return instance;
    }

    public String getBaseUrl() {
        return BBHelper.isDebugApp() ? "https://package-api.dev.example/" : "https://package-api.example/";
    }
}
