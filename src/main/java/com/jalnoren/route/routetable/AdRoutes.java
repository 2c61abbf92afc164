/*
 * Exposes ad operations as route actions under the "ad" category. registerActions binds each
 * action name to a static handler. Each handler reads its parameters from the BBRouteRequest,
 * delegates to PlatformSystem, AdRegistry, PaoPlugin or AdManager, and wraps the outcome in a
 * BBRouteResponse. Action names do not always match method names: "showInterstitial" reaches
 * showInterstitial2 and "isInterstitialLoad" reaches isInterstitialLoaded. The download-ad show
 * and close handlers pass their work to the UI thread and answer at once.
 */
package com.jalnoren.route.routetable;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.managers.AdManager;
import com.jalnoren.plugins.ad.AdRegistry;
import com.jalnoren.plugins.pao.PaoPlugin;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 广告路由
 */
public class AdRoutes {

    /**
     * Returns the PlatformSystem.isNativeLoaded result for the "from" parameter as the success
     * payload; a missing "from" is queried as an empty string.
     */
    public static BBRouteResponse isInterstitialLoaded(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(PlatformSystem.isNativeLoaded(
                request.getStringParam("from", "")));
    }

    public static BBRouteResponse removeBanner(BBRouteRequest request) {
        AdRegistry.bannerAd.remove();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse adFirstPreLoad(BBRouteRequest request) {
        PaoPlugin.instance.init();
        return BBRoute.getRequestSuccess();
    }

    private static BBRouteResponse loadDownloadAd(BBRouteRequest request) {
        AdManager.getInstance().loadAd();
        return BBRoute.getRequestSuccess();
    }

    private static BBRouteResponse isDownloadAdLoaded(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(AdManager.getInstance().isLoaded());
    }

    private static BBRouteResponse closeDownloadAd(BBRouteRequest request) {
        // The close is posted to the UI thread, so the success returned below only means the close
        // was scheduled, not that it finished.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().closeAd();
            }
        });
        return BBRoute.getRequestSuccess();
    }

    private static BBRouteResponse showDownloadAd(BBRouteRequest request) {
        // As on the close path, showAd runs later on the UI thread, so the immediate success does
        // not report whether an ad was shown.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showAd();
            }
        });
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getImmersiveAdInfo(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(PaoPlugin.instance.getPaoInfo());
    }

    public static BBRouteResponse showBanner(BBRouteRequest request) {
        Activity activity = App.getInstance().getCurrentActivity();
        // A banner needs a live activity; with no current activity, or one that is finishing or
        // destroyed, the request fails with an empty message and nothing is shown.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return BBRoute.getRequestFailed("");
        }
        // The activity's toString() is the value handed to the banner's show call.
        AdRegistry.bannerAd.show(activity.toString());
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse showInterstitial2(BBRouteRequest request) {
        LogUtil.e("BBAd", "showInterstitial() called");

        // The "isLoading" parameter, false when absent, becomes the flag passed to showNative.
        boolean isManual = request.getBooleanParam("isLoading", false);

        String nativeFrom = request.getStringParam("from", "");
        // The time is recorded for the given source before showNative is called.
        PlatformSystem.marketNativeTime(nativeFrom);
        PlatformSystem.showNative(isManual);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Registers the handler under the "ad" category with the given action name.
     */
    private static void registerAction(final String action, final BBRouteFunction mapFunction) {
        BBRoute.addAction("ad", action, mapFunction);
    }

    public static void registerActions() {
        registerAction("showBanner", AdRoutes::showBanner);
        registerAction("removeBanner", AdRoutes::removeBanner);
        registerAction("showInterstitial", AdRoutes::showInterstitial2);
        registerAction("isInterstitialLoad", AdRoutes::isInterstitialLoaded);
        registerAction("adFirstPreLoad", AdRoutes::adFirstPreLoad);
        registerAction("getImmersiveAdInfo", AdRoutes::getImmersiveAdInfo);
        // 下载疑似广告
        registerAction("showDownloadAd", AdRoutes::showDownloadAd);
        registerAction("closeDownloadAd", AdRoutes::closeDownloadAd);
        registerAction("isDownloadAdLoad", AdRoutes::isDownloadAdLoaded);
        registerAction("loadDownloadAd", AdRoutes::loadDownloadAd);
    }
}
