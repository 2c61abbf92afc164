/*
 * Singleton whose sendInfo records one analytics event named umeng_info, carrying the app channel
 * and the version name.
 */
package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 友盟：上报应用的渠道与版本信息
 */
public class UmengManager {

    private static final UmengManager instance = new UmengManager();

    public static UmengManager get() {
        return instance;
    }

    public void sendInfo() {
        AnalysisManager.record("umeng_info", App.get().channel, App.getAppInfo().getVersionName());
    }
}
