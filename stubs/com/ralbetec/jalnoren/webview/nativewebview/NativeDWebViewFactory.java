// Stands for the native web view library (com.ralbetec.jalnoren.webview.nativewebview) that the mini-game engine uses.
package com.ralbetec.jalnoren.webview.nativewebview;

import android.content.Context;
import android.webkit.WebView;

/**
 * 游戏页的 WebView：开启脚本与本地存储
 */
public class NativeDWebViewFactory {

    public WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        return webView;
    }
}
