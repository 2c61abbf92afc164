/*
 * Routes push and link requests. Depending on the request it logs analytics, opens protocol URIs,
 * campaign or in-app web pages, the system browser or recommended apps, or saves a game URL.
 * startMatchInterface passes the request to the base class first and dispatches by interface name
 * to one handler. Most handlers require a non-empty url and otherwise report the param-error
 * constant; openPush and openGame do not check their inputs.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.webview.PushWebViewActivity;
import com.jalnoren.bbmodule.system.analysis.GameBusAnalysis;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class PushRouteTable extends BBRouteTable {

    public PushRouteTable(String routeTable){
        super(routeTable);
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        switch (request.interfaceName){
            case "openPush":
                openPush();
                break;
            case "openActivity":
                openActivity();
                break;
            case "openBrowser":
                openBrowser();
                break;
            case "openApp":
                openApp();
                break;
            case "openWebView":
                openWebView();
                break;
            case "openGame":
                openGame();
                break;
        }
    }

    private void openGame() {
        String url = getStringParame("url");
        BBLogUtil.d("url：" + url);
        // The URL is only stored under "SCHEME_URL_PARAMS" for a later reader of that preference;
        // nothing is opened here.
        SpUtil.putString("SCHEME_URL_PARAMS",url);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void openPush() {
        String id = getStringParame("id");
        String type = getStringParame("type");
        String uri = getStringParame("uri");

        // Records the push click with its type and id before any routing takes place.
        AiolosAnalytics.get().recordEvent("b99f7371-8ffd-4908-b30c-1cdab041e40c", type, id);

        // The result is set before routing by type, so the caller sees success whatever happens
        // with the uri.
        setResult(BBRouteConstant.getRequestSuccess());

        // A null type throws NullPointerException from the string switch after success has already
        // been set. Types other than "getui" do nothing further.
        switch (type) {
            case "getui":
                BBLogUtil.d("getui: " + uri);
                if (TextUtils.isEmpty(uri)) {
                    return;
                }

                BBLogUtil.d("uri：" + uri);

                // A URI containing the openHome scheme gets no further action here, and every
                // other non-empty URI goes to PlatformSystem.openProtocol.
                if (uri.contains("jalnoren://push/openHome")) {

                } else {
                    PlatformSystem.openProtocol(uri);
                }
                break;
        }
    }

    private void openActivity() {
        String id = getStringParame("id");
        String url = getStringParame("url");
        String code = getStringParame("code");
        String img = getStringParame("img");
        String type = getStringParame("type");
        // Only url is required; the other campaign fields may be null or empty and are copied into
        // the bean as they are.
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        CampaignBean openAppBean = new CampaignBean();
        openAppBean.setId(id);
        openAppBean.setUrl(url);
        openAppBean.setCode(code);
        openAppBean.setImg(img);
        openAppBean.setType(type);
        WebViewPao.showCampaignWebviewActivity(openAppBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void openApp() {
        String appKey = getStringParame("key");
        String appName = getStringParame("name");
        String url = getStringParame("url");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        OpenAppBean openAppBean = new OpenAppBean();
        openAppBean.appKey = appKey;
        openAppBean.appName = appName;
        openAppBean.url = url;
        // type and adType are fixed for every push-opened app. The analysis list is built only
        // after all fields are set, so it can read them.
        openAppBean.type = "6";
        openAppBean.adType = "selfad";
        openAppBean.analysisBeanList = GameBusAnalysis.getPushAnalysisList(openAppBean);

        // The click operation looked up for the app key is tracked under event ZMT010 as a
        // one-entry map from key to operation. A null key still becomes a map key, which HashMap
        // allows.
        String dealType = BusinessAdUtil.getClickOperation(openAppBean.appKey);
        Map<String, String> map = new HashMap<>();
        map.put(openAppBean.appKey, dealType);
        AiolosAnalytics.get().startTrack("ZMT010", map);

        MarketUtil.openRecommendApp(openAppBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void openWebView() {
        String url = getStringParame("url");
        String external = getStringParame("external");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        // Only the exact string "1" selects the external browser; any other or missing value opens
        // the in-app web view.
        if (TextUtils.equals("1", external)) {
            ApkUtil.openBrowser(url, 0);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            boolean isLandscape = getBooleanParame("landscape");
            boolean addHeader = getBooleanParame("addHeader");
            PushWebViewActivity.toActivity(url, isLandscape, addHeader);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    private void openBrowser() {
        String url = getStringParame("url");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the intent is started from the application object rather than
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_Url = Uri.parse(url);
        intent.setData(content_Url);
        App.get().startActivity(intent);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void openHome() {
        // getLaunchIntentForPackage gives this app's launcher intent, or null if the package
        // declares none. CLEAR_TOP then finishes the activities above an existing instance of that
        // activity.
        Intent intent = App.get().getBaseContext().getPackageManager().getLaunchIntentForPackage(App.get().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        App.get().startActivity(intent);
        setResult(BBRouteConstant.getRequestSuccess());
    }

}
