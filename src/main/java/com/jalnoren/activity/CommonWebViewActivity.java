/*
 * Shows a web page: wrapWebView receives the WebView, stacks it under an optional loading view
 * inside a WebViewLayout, then calls injectJsBridge, and the title bar comes from
 * createActionBarView. showLoadingView and hideLoadingView toggle the overlay on the UI thread, so
 * webViewLayout must already be set by wrapWebView when those tasks run. Subclasses supply the
 * title bar, overlay and bridge by overriding hooks that default to nothing.
 */
package com.jalnoren.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.jalnoren.base.BaseWebViewActivity;

/**
 * 通用网页：标题栏为 createActionBarView 的视图，网页上盖着 createLoadingView 的加载视图，
 * 子类在 injectJsBridge 里给网页注入 JS 桥。本类在清单中为横屏。
 */
public class CommonWebViewActivity extends BaseWebViewActivity {

    protected WebViewLayout webViewLayout;

    /**
     * 横屏打开网页；没有界面或网址为空时不打开
     */
    public static void toLandscapeActivity(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The URL travels under the base class's URL_KEY extra.
        activity.startActivity(new Intent(activity, CommonWebViewActivity.class).putExtra(URL_KEY, url));
    }

    @Override
    protected View wrapWebView(WebView webView) {
        webViewLayout = new WebViewLayout(this, webView, createLoadingView());
        // Runs after webViewLayout is assigned, so an override can reach the page through
        // webViewLayout.getWebView().
        injectJsBridge();
        return webViewLayout;
    }

    @Override
    public View createTitleBar() {
        return createActionBarView();
    }

    /**
     * 标题栏；null 为不要
     */
    protected View createActionBarView() {
        return null;
    }

    /**
     * 盖在网页上的加载视图；null 为不要
     */
    protected View createLoadingView() {
        return null;
    }

    protected void injectJsBridge() {
    }

    /**
     * 网页回退一页，没有可回退的就关闭本页
     */
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void showLoadingView() {
        // runOnUiThread lets callers on any thread toggle the overlay; webViewLayout is read when
        // the task runs.
        runOnUiThread(() -> webViewLayout.setLoadingVisible(true));
    }

    @Override
    public void hideLoadingView() {
        runOnUiThread(() -> webViewLayout.setLoadingVisible(false));
    }

    /**
     * 网页与盖在上面的加载视图
     */
    public static class WebViewLayout extends FrameLayout {
        private final WebView webView;
        private final View loadingView;

        public WebViewLayout(Context context, WebView webView, View loadingView) {
            super(context);
            this.webView = webView;
            this.loadingView = loadingView;
            // Both children fill the layout; the loading view is added second, so it draws over
            // the page.
            addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (loadingView != null) {
                addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        public WebView getWebView() {
            return webView;
        }

        void setLoadingVisible(boolean visible) {
            // With no loading view, showing and hiding do nothing.
            if (loadingView != null) {
                loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
