/*
 * Called from the probe page on a WebView background thread. It asks the manager to remove the
 * hidden WebView, which is posted to the UI thread, and stores the result string unchanged, so any
 * value other than "-1" stops further probing.
 */
package com.jalnoren.plugin.webgame.core.callback;

import android.webkit.JavascriptInterface;

import com.jalnoren.plugin.webgame.core.WebGameManager2;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 供JavaScript回调WebGL检测结果
 */
public class WebGlCallback {

    private static final String TAG = "WebGameManager";
    public static final String WEB_GAME_SUPPORT_WEBGL = "WEB_GAME_SUPPORT_WEBGL";

    @JavascriptInterface
    public void callback(String result) {
        LogUtil.e(TAG, result);
        WebGameManager2.getInstance().removeWebView();
        SpUtil.putString(WEB_GAME_SUPPORT_WEBGL, result);
    }
}
