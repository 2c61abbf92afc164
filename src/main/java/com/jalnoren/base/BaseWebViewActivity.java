/*
 * Base activity for a full-screen web page. onCreate lets initData read the start URL, puts an
 * optional title bar above the web area that wrapWebView returns, and then loads the URL. A true
 * "CLOSE_WEBVIEW" event on RxBus, or the page calling the JS bridge, finishes the activity. Cutout
 * safe insets are measured after the first layout and, when a subclass turns it on, after each
 * display rotation change. onDestroy releases the orientation listener, the bus subscription and
 * the WebView.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.utils.RxBus;

import java.lang.ref.WeakReference;

import rx.Subscription;

/**
 * 网页基类：可选的标题栏（createTitleBar）在上，WebView 在下，加载 extra "URL_KEY" 的网址。
 * 返回键先回退网页历史；游戏发来 CLOSE_WEBVIEW（closeWebClick 协议）时关闭；
 * 刘海屏的安全边距变化时（创建后、屏幕转向后）回调 onNotchUpdate。
 */
public abstract class BaseWebViewActivity extends Activity {

    /**
     * Intent extra key that initData reads for the page URL; code starting a subclass puts the URL
     * under this key.
     */
    public static final String URL_KEY = "URL_KEY";

    protected WebView webView;
    /**
     * Filled by initData before the WebView exists; null means onCreate loads nothing.
     */
    protected String url;

    private OrientationEventListener orientationEventListener;
    private Subscription closeSubscription;
    /**
     * Holds the last display rotation seen by the orientation listener; -1 is never a rotation
     * value, so the first callback always recomputes the insets.
     */
    private int lastRotation = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view is built, so url and any fields a subclass override sets are ready
        // for the layout and the load below.
        initData();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View titleBar = createTitleBar();
        // With no title bar, the web area is the only child of the vertical root.
        if (titleBar != null) {
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 gives the web area all the vertical space left under the title
        // bar.
        root.addView(wrapWebView(webView), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (url != null) {
            webView.loadUrl(url);
        }

        // Only an event carrying Boolean.TRUE finishes the page; false or null is ignored and
        // stream errors are only printed. The subscription is kept so onDestroy can end it.
        closeSubscription = RxBus.get().autoUnRegister("CLOSE_WEBVIEW", Boolean.class)
                .subscribe(close -> {
                    if (Boolean.TRUE.equals(close)) {
                        finish();
                    }
                }, Throwable::printStackTrace);

        // Posted to the root view so the insets are read once the view is attached;
        // getRootWindowInsets returns null before that.
        root.post(this::updateNotch);
        // Orientation callbacks fire on small angle changes. The listener acts only when the
        // display rotation value differs from lastRotation, for example going from 1 to 3 when a
        // landscape device is flipped.
        if (registerOrientationEventListener()) {
            orientationEventListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    int rotation = getWindowManager().getDefaultDisplay().getRotation();
                    if (rotation != lastRotation) {
                        lastRotation = rotation;
                        // Posted through the WebView so updateNotch runs on the main thread from
                        // the view's message queue.
                        webView.post(BaseWebViewActivity.this::updateNotch);
                    }
                }
            };
            // Without a usable sensor the listener is created but never enabled, so only the first
            // updateNotch call runs.
            if (orientationEventListener.canDetectOrientation()) {
                orientationEventListener.enable();
            }
        }
    }

    /**
     * 读启动参数；子类先调 super
     */
    protected void initData() {
        Intent intent = getIntent();
        // Without an intent or the extra, url stays null and onCreate loads nothing.
        if (intent != null) {
            url = intent.getStringExtra(URL_KEY);
        }
    }

    /**
     * 是否随屏幕转向重新计算刘海边距（横屏左右翻转时刘海换边）
     */
    protected boolean registerOrientationEventListener() {
        // Default false, so the insets are computed only once, after creation.
        return false;
    }

    /**
     * 标题栏；null 为不要标题栏
     */
    public View createTitleBar() {
        return null;
    }

    /**
     * 放进页面的网页区域（子类可在网页外包一层）
     */
    protected View wrapWebView(WebView webView) {
        // Whatever this returns is added with the weighted height; a wrapper has to contain the
        // WebView for the page to show.
        return webView;
    }

    /**
     * 显示加载视图（有加载视图的子类实现）
     */
    public void showLoadingView() {
    }

    public void hideLoadingView() {
    }

    /**
     * 网页的 JS 桥基类：网页可关闭本页
     */
    public static class BaseJsInterface {
        /**
         * A weak reference, so the bridge object held by the page's JavaScript does not keep a
         * destroyed activity alive; once the activity is collected, calls are ignored.
         */
        private final WeakReference<BaseWebViewActivity> activityRef;

        public BaseJsInterface(BaseWebViewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void closeWebView() {
            BaseWebViewActivity activity = activityRef.get();
            if (activity != null) {
                // JavaScript interface methods run on a WebView background thread, so finish is
                // posted to the UI thread.
                activity.runOnUiThread(activity::finish);
            }
        }
    }

    /**
     * 网页回退了一页
     */
    protected void onGoBack() {
    }

    /**
     * 刘海安全边距（像素）
     */
    public void onNotchUpdate(int left, int top, int right, int bottom) {
    }

    /**
     * DisplayCutout exists only from API 28, so nothing is reported below it; a finishing activity
     * is skipped because posted calls can arrive late. No insets or no cutout reports 0, 0, 0, 0,
     * so subclasses always get a full set of values.
     */
    private void updateNotch() {
        if (isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            onNotchUpdate(0, 0, 0, 0);
        } else {
            onNotchUpdate(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                    cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history, and onGoBack fires after goBack is requested;
        // the activity closes only when there is no history.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            onGoBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The listener and the subscription are stopped before the WebView is destroyed, so no
        // later rotation or close event reaches this activity.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
        if (closeSubscription != null) {
            closeSubscription.unsubscribe();
            closeSubscription = null;
        }
        if (webView != null) {
            // destroy frees the WebView's native resources; the field is not cleared, so nothing
            // may use webView after this.
            webView.destroy();
        }
        super.onDestroy();
    }
}
