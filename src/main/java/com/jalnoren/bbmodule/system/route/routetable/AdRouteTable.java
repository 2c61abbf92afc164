/*
 * Handles ad requests by matching interfaceName to banner show/remove and interstitial
 * show/load-check handlers. Interstitial work goes through PlatformSystem keyed by a "from"
 * source, and banners go through AdManager.banner. Each recognised handler reports through
 * setResult.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.ad.AdManager;

/**
 * 广告路由表
 */
public class AdRouteTable extends BBRouteTable {

    public AdRouteTable(String platform) {
        super(platform);
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        // An unknown interface name sets no result here.
        switch (request.interfaceName) {
            case "showBanner":
                showBanner();
                break;
            case "removeBanner":
                removeBanner();
                break;
            case "showInterstitial":
                showInterstitial();
                break;
            case "isInterstitialLoad":
                isInterstitialLoad();
                break;
            default:
                break;
        }
    }

    private void isInterstitialLoad() {
        String from = getStringParame("from");
        // The result is whether PlatformSystem reports the native ad for this source as loaded.
        setResult(PlatformSystem.isNativeLoaded(from));
    }

    /**
     * 显示插屏
     */
    private void showInterstitial() {
        boolean isLoading = getBooleanParame("isLoading", false);
        // Starts as null so that from stays null when the request carries no "from" value. The
        // source is recorded before the ad is shown.
        String from = null;
        from = getStringParame("from", from);
        PlatformSystem.marketNativeTime(from);
        PlatformSystem.showNative(isLoading);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 显示Banner
     */
    private void showBanner() {
        Activity curAct = App.get().getCurAct();
        // A missing, finishing or destroyed activity cannot host a banner, so the final result is
        // returned instead.
        if (curAct == null || curAct.isFinishing() || curAct.isDestroyed()) {
            setResult(BBRouteConstant.getRequestFinal());
            return;
        }
        // The banner is keyed by the activity's toString value.
        AdManager.banner.showBanner(curAct.toString());
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 移除Banner
     */
    private void removeBanner() {
        // Removes every banner, not only the one for the current activity, and always reports
        // success.
        AdManager.banner.removeAllBanner();
        setResult(BBRouteConstant.getRequestSuccess());
    }
}
