/*
 * Handles push and launch commands, which are registered as IPC actions under the "push" category.
 * registerActions binds each action name to a handler. Depending on the action, a handler saves a
 * value locally, stores an app key, opens a URL in an in-app web view or an external browser,
 * restarts to the launch activity, or routes a push uri onward through BBRouteUtil.openProtocol.
 * Failures are reported as parameter errors, and "openActivity" is always rejected.
 */
package com.jalnoren.route.routetable;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.analytics.AnalyticsHelper;
import com.jalnoren.app.App;
import com.jalnoren.base.webview.PushWebViewActivity;
import com.jalnoren.route.BBRouteUtil;
import com.jalnoren.utils.AppEnvUtils;
import com.jalnoren.utils.AppKeyUtils;
import com.jalnoren.utils.LogUtils;
import com.jalnoren.utils.SpUtil2;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;

/**
 * 推送相关路由
 */
public class PushRoutes {

    public static BBRouteResponse saveSchemeUrl(BBRouteRequest request) {
        String url = request.getStringParam("url", "");
        LogUtils.i("url：" + url);
        // Any url, including an empty one, overwrites the value stored under "SCHEME_URL_PARAMS".
        SpUtil2.put("SCHEME_URL_PARAMS", url);
        return BBRoute.getRequestSuccess();
    }

    private static void registerIpcAction(final String action, final BBRouteFunction mapFunction) {
        BBRoute.addIPCAction("push", action, mapFunction);
    }

    /**
     * 重启应用
     */
    public static BBRouteResponse restartApp(BBRouteRequest request) {
        Intent intent = App.getInstance().getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(App.getInstance().getPackageName());
        // FLAG_ACTIVITY_CLEAR_TOP means that if the launch activity is already in the task, it is
        // brought back with the activities above it cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        App.getInstance().startActivity(intent);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse rejectOverseas(BBRouteRequest request) {
        // Always fails with a parameter error whose message says this is a domestic-only feature
        // that is not offered overseas.
        return BBRoute.getRequestParamError("国内业务，海外没有");
    }

    /**
     * 处理个推推送的指令
     */
    public static BBRouteResponse handleGetuiPush(BBRouteRequest request) {
        String msgId = request.getStringParam("id", "");
        String type = request.getStringParam("type", "");
        String uri = request.getStringParam("uri", "");
        //统计
        AnalyticsHelper.getInstance().trackEvent("b99f7371-8ffd-4908-b30c-1cdab041e40c", type, msgId);
        // Only type "getui" acts, passing its uri to openProtocol; any other type is tracked and
        // still answered with success.
        switch (type) {
            case "getui": {
                LogUtils.i("getui: " + uri);
                LogUtils.i("uri：" + uri);
                BBRouteUtil.openProtocol(uri);
                break;
            }
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * 通过appkey打开应用
     */
    public static BBRouteResponse openAppByKey(BBRouteRequest request) {
        String appKey = request.getStringParam("key", "");
        if (TextUtils.isEmpty(appKey)) {
            return BBRoute.getRequestParamError("");
        }
        //保存appkey
        AppKeyUtils.saveAppKey(appKey);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 打开网页
     */
    public static BBRouteResponse openWebView(BBRouteRequest request) {
        String url = request.getUrlParam("url");
        String external = request.getStringParam("external", "");
        if (TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        // Only an external value of "1" opens the url through AppEnvUtils; any other value,
        // including none, opens the in-app PushWebViewActivity with landscape and addHeader
        // defaulting to false.
        if (!TextUtils.equals("1", external)) {
            PushWebViewActivity.open(url, request.getBooleanParam("landscape", false), request.getBooleanParam("addHeader", false));
        } else {
            AppEnvUtils.openUrl(url, 0);
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * 打开，跳转外部浏览器
     */
    public static BBRouteResponse openBrowser(BBRouteRequest request) {
        String url = request.getStringParam("url", "");
        if (TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        try {
            App.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.i("openBrowser: " + url);
            return BBRoute.getRequestParamError("");
        }
        return BBRoute.getRequestSuccess();
    }

    public static void registerActions() {
        //处理个推推送的指令
        registerIpcAction("openPush", PushRoutes::handleGetuiPush);
        registerIpcAction("openActivity", PushRoutes::rejectOverseas);
        registerIpcAction("openBrowser", PushRoutes::openBrowser);
        //通过key打开应用
        registerIpcAction("openApp", PushRoutes::openAppByKey);
        registerIpcAction("openWebView", PushRoutes::openWebView);
        registerIpcAction("openHome", PushRoutes::restartApp);
        //保存URL到本地
        registerIpcAction("openGame", PushRoutes::saveSchemeUrl);
    }
}
