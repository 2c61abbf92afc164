package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bean.OpenAppBean;

/**
 * 应用市场：打开推荐应用（已安装则打开，否则去市场，没有市场时打开它的网址）
 */
public class MarketUtil {

    private static Intent marketIntent(String appKey) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appKey));
        // NEW_TASK is needed because the intent is started from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 是否有应用市场能打开 appKey 的详情页
     */
    public static boolean hasMarket(String appKey) {
        // resolveActivity returns null when no installed app handles the market link.
        return marketIntent(appKey).resolveActivity(App.get().getPackageManager()) != null;
    }

    /**
     * 在应用市场打开 appKey 的详情页，没有市场时返回 false
     */
    public static boolean openMarket(String appKey) {
        if (!hasMarket(appKey)) {
            return false;
        }
        // A fresh intent with the same URI is built here, so the check and the launch target the
        // same details page.
        App.get().startActivity(marketIntent(appKey));
        return true;
    }

    /**
     * 记录打开应用的统计事件
     */
    static void recordAnalysis(OpenAppBean openAppBean) {
        // A bean without analytics events skips recording; otherwise each String[] is passed to
        // recordEvent as it is.
        if (openAppBean.analysisBeanList == null) {
            return;
        }
        for (String[] event : openAppBean.analysisBeanList) {
            AiolosAnalytics.get().recordEvent(event);
        }
    }

    /**
     * 打开推荐应用
     */
    public static void openRecommendApp(OpenAppBean openAppBean) {
        recordAnalysis(openAppBean);
        if (ApkUtil.isInstalled(openAppBean.appKey)) {
            PlatformSystem.launchApp(openAppBean.appKey, false);
        } else if (!openMarket(openAppBean.appKey) && !TextUtils.isEmpty(openAppBean.url)) {
            ApkUtil.openBrowser(openAppBean.url, 0);
        }
    }
}
