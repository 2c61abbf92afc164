/*
 * Standalone web page opened from outside any activity. toActivity packs the URL, the orientation
 * choice and the header flag into an intent and starts it from the application context. onCreate
 * fixes the orientation and builds a bare WebView. It then loads the URL as given, or the URL and
 * headers that WebData produces from it.
 */
package com.jalnoren.base.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.bbnetwork.WebData;

/**
 * 推送/游戏打开的网页：横屏或竖屏，可带业务请求头（WebData）加载
 */
public class PushWebViewActivity extends Activity {

    private static final String EXTRA_URL = "URL";
    private static final String EXTRA_LANDSCAPE = "LANDSCAPE";
    private static final String EXTRA_ADD_HEADER = "ADD_HEADER";

    public static void toActivity(String url, boolean isLandscape, boolean addHeader) {
        Intent intent = new Intent(App.get(), PushWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_LANDSCAPE, isLandscape);
        intent.putExtra(EXTRA_ADD_HEADER, addHeader);
        // NEW_TASK is required because the intent is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // In landscape the sensor picks either landscape side; otherwise the page is locked to
        // portrait, which is also the result when the extra is missing.
        setRequestedOrientation(intent.getBooleanExtra(EXTRA_LANDSCAPE, false)
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = intent.getStringExtra(EXTRA_URL);
        if (intent.getBooleanExtra(EXTRA_ADD_HEADER, false)) {
            // WebData is built from the raw URL, and the URL actually loaded is the one it
            // returns, with its headers passed to this loadUrl call.
            WebData webData = new WebData(url, null);
            webView.loadUrl(webData.getUrl(), webData.getHeaders());
        } else {
            webView.loadUrl(url);
        }
    }
}
