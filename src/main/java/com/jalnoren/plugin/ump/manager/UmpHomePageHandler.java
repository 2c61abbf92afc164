/*
 * A static hook that asks UmpManager to refresh consent status when the home page is created.
 */
package com.jalnoren.plugin.ump.manager;

/**
 * 首页创建时刷新 UMP 同意情况（隐私按钮、广告请求用最新的值）
 */
public class UmpHomePageHandler {

    public static void onHomePageCreate() {
        UmpManager.getInstance().requestConsentUpdate();
    }
}
