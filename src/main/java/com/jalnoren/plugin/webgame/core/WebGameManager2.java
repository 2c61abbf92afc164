/*
 * Detects once whether WebGL works on the device and stores the result in shared preferences under
 * WEB_GAME_SUPPORT_WEBGL. scheduleWebGlCheck registers a WebViewIdleHandler, which posts
 * WebViewCreateTask to attach a hidden WebView to the current activity. The page then calls
 * WebGlCallback, which stores the result and calls removeWebView. The container and webView fields
 * are written by WebViewCreateTask and cleared by removeWebView.
 */
package com.jalnoren.plugin.webgame.core;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 通过隐藏的WebView检测设备是否支持WebGL
 */
public class WebGameManager2 {

    ViewGroup container;
    WebView webView;
    private static volatile WebGameManager2 instance;

    public static final String VALUE_SUPPORTED = "0";
    public static final String VALUE_UNKNOWN = "-1";

    /**
     * True for the unknown value "-1" as well as "0", so a probe that has not finished does not
     * block games; any other stored string, such as "1", gives false.
     */
    public boolean isWebGlAllowed() {
        String value = SpUtil.getString("WEB_GAME_SUPPORT_WEBGL", VALUE_UNKNOWN);
        return TextUtils.equals(value, VALUE_UNKNOWN) || TextUtils.equals(value, VALUE_SUPPORTED);
    }

    public void scheduleWebGlCheck() {
        Activity activity = App.get().getCurAct();
        LogUtil.e("WebGameManager", "activity是否为空：" + activity);
        if (activity == null) return;
        // 已经有了结论，就不再需要进行探测了
        if (!isWebGlUnknown()) {
            return;
        }
        try {
            // Added to the calling thread's message queue, so the probe starts only once pending
            // messages are handled; a failure to register is printed and the probe is skipped.
            Looper.myQueue().addIdleHandler(new WebViewIdleHandler(this, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void removeWebView() {
        if (webView != null) {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (container != null) {
                            LogUtil.d("WebGameManager", "删除webView");
                            container.removeView(webView);
                        }
                        if (webView != null) {
                            webView.destroy();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.d("WebGameManager", e.getMessage());
                    }
                    // Cleared even when removal throws, so a repeated call finds webView null and
                    // posts nothing.
                    webView = null;
                    container = null;
                }
            });

        }
    }

    public boolean isWebGlUnknown() {
        String value = SpUtil.getString("WEB_GAME_SUPPORT_WEBGL", VALUE_UNKNOWN);
        // value -1 表示还在检测中
        return TextUtils.equals(value, VALUE_UNKNOWN);
    }

    public static WebGameManager2 getInstance() {
        if (instance == null) {
            synchronized (WebGameManager2.class) {
                if (instance == null) {
                    instance = new WebGameManager2();
                }
            }
        }
        return instance;
    }
}
