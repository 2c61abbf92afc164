/*
 * Builds the hidden probe WebView on the UI thread: a 1×1 view attached to the activity's decor
 * view, with JavaScript enabled and WebGlCallback exposed as AndroidWebGl so the bundled
 * WebGLTest.html page can report back. The view and its container go into the manager's fields so
 * removeWebView can detach them later.
 */
package com.jalnoren.plugin.webgame.core;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalnoren.plugin.webgame.core.callback.WebGlCallback;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

class WebViewCreateTask implements Runnable {

    final WebViewIdleHandler handler;

    WebViewCreateTask(WebViewIdleHandler webViewIdleHandler) {
        this.handler = webViewIdleHandler;
    }

    @Override
    public void run() {
        LogUtil.d("WebGameManager", "当前Looper是空闲的。");
        handler.manager.container = (ViewGroup) handler.activity.getWindow().getDecorView();
        // 把WebView的宽高设置成1像素，并且关联到Activity的DecorView中
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(1, 1);
        handler.manager.webView = new WebView(handler.activity);
        WebSettings webSettings = handler.manager.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        handler.manager.webView.addJavascriptInterface(new WebGlCallback(), "AndroidWebGl");
        handler.manager.webView.loadUrl("file:///android_asset/WebGLTest.html");

        handler.manager.container.addView(handler.manager.webView, params);
    }
}
