/*
 * Opens a recommended app by the first route that applies: launch it when it is installed, go to
 * an app market when one is available, or else download and install the APK. Analytics events are
 * recorded before any route is chosen.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.managers.DownloadAndInstallApkManager;
import com.ralbetec.jalnoren.R;

/**
 * 业务中的推荐应用：已安装则打开；否则经应用市场，或直接下载安装
 */
public class BusinessMarketUtil {

    /**
     * 在应用市场打开应用，没有市场时提示
     */
    public static void openMarketOrTip(OpenAppBean openAppBean) {
        // openMarket returns false when no app resolves the market link, and only then is the
        // no-market toast shown.
        if (!MarketUtil.openMarket(openAppBean.appKey)) {
            ToastHelper.showToast(App.get().getString(R.string.routes_no_market));
        }
    }

    /**
     * 打开应用：已安装直接打开；有下载市场（或用移动流量且允许此时去市场）时去市场；否则下载安装 APK
     */
    public static void openApp(OpenAppBean openAppBean) {
        MarketUtil.recordAnalysis(openAppBean);
        if (ApkUtil.isInstalled(openAppBean.appKey)) {
            PlatformSystem.launchApp(openAppBean.appKey, false);
        } else if (PlatformSystem.checkDownloadMarket() || openAppBean.isNetUseTrafficToOpenMarket && NetUtil.isUseTraffic()) {
            openMarketOrTip(openAppBean);
        } else {
            DownloadAndInstallApkManager.get().installPublicApk(openAppBean);
        }
    }
}
