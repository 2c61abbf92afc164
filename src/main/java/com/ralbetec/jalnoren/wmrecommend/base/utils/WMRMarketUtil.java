/*
 * Opens an app's details page in a chosen market app. Each entry point builds a link, and open
 * targets the market's package only when that package is installed. Otherwise the system chooses
 * any app that accepts the link, and when none starts, a toast reports it.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in a market app: a market:// details link for the app's package, handed to the given
 * market's package; without that market, any app that takes the link, else a toast.
 */
public class WMRMarketUtil {
    public static void openMarket(Context context, String callerPackageName, String appPackageName, String marketPackageName) {
        open(context, Uri.parse("market://details?id=" + appPackageName + "&caller=" + callerPackageName), marketPackageName);
    }

    public static void openHuaweiMarket(String appPackageName, Context context) {
        open(context, Uri.parse("market://details?id=" + appPackageName), "com.huawei.appmarket");
    }

    /**
     * Tries the newer market package first and falls back to the older one. Neither is checked
     * further here: if the fallback is missing too, open sends the link untargeted.
     */
    public static void openOppoMarket(Uri uri, Context context) {
        if (WMRApkUtil.isInstalled(context, "com.heytap.market")) {
            open(context, uri, "com.heytap.market");
        } else {
            open(context, uri, "com.oppo.market");
        }
    }

    public static void openVivoMarket(Context context, String callerPackageName, String appPackageName) {
        openMarket(context, callerPackageName, appPackageName, "com.bbk.appstore");
    }

    public static void openBBGMarket(Context context, String callerPackageName, String appPackageName) {
        openMarket(context, callerPackageName, appPackageName, "com.eebbk.bbkmiddlemarket");
    }

    public static void openReadBoyMarket(Context context, String appPackageName) {
        open(context, Uri.parse("market://details?id=" + appPackageName), "cn.dream.android.appstore");
    }

    public static void opeYouXuePai(Context context, String appPackageName) {
        open(context, Uri.parse("market://details?id=" + appPackageName), "com.noahedu.appdetail.curtainapp");
    }

    public static void openSamsungMarket(Context context, String appPackageName) {
        open(context, Uri.parse("samsungapps://ProductDetail/" + appPackageName), "com.sec.android.app.samsungapps");
    }

    public static void jumpToLenovoMarket(Context context, boolean silent, String callerPackageName, String appPackageName) {
        openMarket(context, callerPackageName, appPackageName, "com.lenovo.leos.appstore");
    }

    /** query is the app's package followed by its referrer parameters. */
    public static void openGoogleMarket(Context context, String pageName, String query) {
        // query is put after "id=" unchanged, so it must already be encoded and start with the
        // app's package.
        open(context, Uri.parse("market://details?id=" + query), "com.android.vending");
    }

    public static void openOtherMarket(Context context, String query) {
        // An https link with no target package, so any browser or store that handles it may open
        // it.
        open(context, Uri.parse("https://play.google.com/store/apps/details?id=" + query), null);
    }

    private static void open(Context context, Uri uri, String marketPackageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Needed because the context may be the application rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Setting the package of an app that is not installed would make the start fail, so the
        // link is only targeted when the market is present.
        if (marketPackageName != null && WMRApkUtil.isInstalled(context, marketPackageName)) {
            intent.setPackage(marketPackageName);
        }
        try {
            // When no app can handle the link, the exception is caught and a toast is shown
            // instead of a crash.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showNoSupportMarketToast();
        }
    }
}
