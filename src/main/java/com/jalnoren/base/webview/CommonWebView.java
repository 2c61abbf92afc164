/*
 * Wraps a BbWebView from WebViewManager in a RelativeLayout, with an optional error view and
 * loading view stacked above it. Page events from the web client switch these overlays: start
 * shows loading, finish hides it, and an error shows the error view. A tap on the error view
 * reloads the last address. JsBridge passes script requests (loading, close, back, pay result)
 * back into this view, and a RxBus subscription delivers parent-check results as JavaScript calls.
 * The host must forward activity results to handleActivityResult and call resumeWebView,
 * pauseWebView and destroyWebView over its lifecycle.
 */
package com.jalnoren.base.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalnoren.R;
import com.jalnoren.base.JsOperation;
import com.jalnoren.bbwebview.BbDownloadListener;
import com.jalnoren.bbwebview.BbWebChromeClient;
import com.jalnoren.bbwebview.BbWebView;
import com.jalnoren.bbwebview.BbWebViewClient;
import com.jalnoren.bean.WebViewParentCheckResultBean;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.utils.ActivityUtil;
import com.jalnoren.utils.IntentFactory;
import com.jalnoren.utils.IntentUtils;
import com.jalnoren.utils.LogUtils;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.ToastHelper;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.ActivityHelper;
import com.ralbetec.jalnoren.bbnetwork.WebData;
import com.ralbetec.jalnoren.utils.RxBus;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * <p>
 * 封装了页面的加载、错误view、loading view。
 * 子类可以重写loading view、失败view的创建，并实现js关闭页面回调
 * <p>
 *
 */
public abstract class CommonWebView extends RelativeLayout {
    /**
     * Request code passed to startActivityForResult when the page opens a file chooser.
     * handleActivityResult ignores every other code, so the host activity must pass its results
     * through unchanged.
     */
    public static final int fileChooserRequestCode = 1001;

    /**
     * Last non-empty address given to loadPage, kept without the scheme prefix that loadPage may
     * add. loadPage(null) and the retry tap reload it.
     */
    private String currentUrl;
    /**
     * File type the page reported through onAcceptTypeReceived. JsBridge.getAcceptType returns it,
     * and it is null until the page reports one.
     */
    private String acceptType;

    private View loadingView;
    private View errorView;
    private BbWebView webView;

    /**
     * Headers sent only when useWebData is true. addHeader overwrites an earlier value for the
     * same key.
     */
    private final Map<String, String> extraHeaders = new HashMap<>();

    private final boolean nativeNavigation;
    private boolean useWebData;

    /**
     * Non-null only between resumeWebView and pauseWebView, so parent-check results reach the page
     * only while resumed.
     */
    private Subscription parentVerifySubscription;

    public CommonWebView(Context context) {
        this(context, null, false);
    }

    /**
     * initViews runs inside this constructor. Subclass overrides of getErrorView, getLoadingView,
     * getJsOperation, isFullscreen and getDefaultVideoPoster therefore run before the subclass's
     * own fields are set, and must not depend on them. A null nativeNavigation throws on unboxing.
     */
    public CommonWebView(Context context, AttributeSet attrs, Boolean nativeNavigation) {
        super(context, attrs);
        this.nativeNavigation = nativeNavigation;
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 加载错误页面view
     *
     * @return 错误view
     */
    protected View getErrorView() {
        // Fills the whole view with the default error layout. If inflating fails it returns null,
        // so the view has no error view and no retry tap.
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_default_webview_error, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加载loading视图
     *
     * @return loading view
     */
    protected View getLoadingView() {
        // Returns no loading view by default, so showLoading and hideLoading do nothing unless a
        // subclass supplies one.
        return null;
    }

    public boolean isFullscreen() {
        return false;
    }

    public boolean isNativeNavigation() {
        return nativeNavigation;
    }

    protected JsOperation getJsOperation() {
        return new JsBridge(getContext());
    }

    /**
     * 子类可重写
     *
     * @return 默认的视频封面图片
     */
    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    /**
     * 是否通过 WebData 携带额外请求头加载
     */
    public void setUseWebData(boolean useWebData) {
        this.useWebData = useWebData;
    }

    /**
     * Children are added web content first, then the error view, then the loading view, and later
     * children draw on top. The listeners are bound last because they need webView and errorView
     * to exist already.
     */
    private void initViews() {
        webView = WebViewManager.getInstance().createWebView(getContext(), getJsOperation(), isFullscreen(), isNativeNavigation());
        if (webView != null) {
            final View view = webView.getView();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(view);
        }
        errorView = getErrorView();
        if (errorView != null) {
            addView(errorView);
        }

        loadingView = getLoadingView();
        if (loadingView != null) {
            addView(loadingView);
        }

        bindListeners();

        bindErrorRetry();
    }

    /**
     * 加载地址
     *
     * @param url 为空时重新加载当前地址
     */
    public void loadPage(String url) {
        // Does nothing once destroyWebView has cleared webView.
        if (webView == null) {
            return;
        }
        // An empty argument reuses currentUrl. With both empty, only a debug toast appears.
        if (TextUtils.isEmpty(url)) {
            url = currentUrl;
        }
        if (TextUtils.isEmpty(url)) {
            if (ActivityHelper.isDebug()) {
                ToastHelper.showDebugToast("Url地址为空");
            }
            return;
        }
        currentUrl = url;
        if (!TextUtils.isEmpty(url)) {
            // The error view is hidden before showLoading, because showLoading does nothing while
            // the error view is visible.
            hideError();
            showLoading();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            if (useWebData) {
                // The address and headers are passed through WebData, and whatever it returns is
                // what gets loaded.
                final WebData webData = new WebData(url, extraHeaders);
                webView.loadUrl(webData.getUrl(), webData.getHeaders());
            } else {
                webView.loadUrl(url);
            }
        }
    }

    public boolean goBack() {
        if (webView == null) {
            return false;
        }
        // Returns true only when web history was used, so the caller can handle back itself
        // otherwise. The error view is hidden so the earlier page shows.
        if (webView.canGoBack()) {
            webView.goBack();
            hideError();
            return true;
        }
        return false;
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * 处理文件选择的返回结果
     *
     * @param requestCode     请求码
     * @param resultCode      返回码
     * @param data            数据
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == fileChooserRequestCode) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    // With no data the result stays null, which is passed on as the chooser
                    // result.
                    Uri[] result = null;
                    if (data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            result = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                result[i] = clipData.getItemAt(i).getUri();
                            }
                        }
                        // A data string, when present, replaces any clip-data list, so a single
                        // chosen item wins over a multi-select result.
                        if (dataString != null) {
                            result = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                    webView.receiveFileChooserResult(result);
                } else {
                    webView.cancelFileChooser();
                }
            } catch (Exception e) {
                // If webView was already destroyed, the receive call throws and this branch
                // returns without cancelling the chooser.
                e.printStackTrace();
                if (webView == null) {
                    return;
                }
                webView.cancelFileChooser();
            }
        }
    }


    /**
     * 销毁webview
     */
    public void destroyWebView() {
        if (webView != null && webView.getView() != null) {
            // Removes the error and loading views along with the web content. After this every
            // method that checks webView does nothing.
            removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
        // Unsubscribes so parent-check results are not delivered while paused.
        unregisterParentVerify();
    }

    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
        // Subscribes again on every resume. registerParentVerify ignores repeated calls. The
        // constructor never subscribes, so a view that is never resumed never receives results.
        registerParentVerify();
    }

    public void addHeader(String key, String value) {
        extraHeaders.put(key, value);
    }

    /**
     * js 请求关闭页面时回调
     */
    protected abstract void onJsCloseRequest();

    private void registerParentVerify() {
        // The null check keeps a second resume without a pause from creating a duplicate
        // subscription.
        if (parentVerifySubscription == null) {
            parentVerifySubscription = RxBus.get().autoUnRegister("WEBVIEW_PARENT_VERIFY", String.class)
                    .subscribe(this::onParentVerifyResult);
        }
    }

    private void unregisterParentVerify() {
        if (parentVerifySubscription != null) {
            parentVerifySubscription.unsubscribe();
            parentVerifySubscription = null;
        }
    }

    private void onParentVerifyResult(String dataStr) {
        LogUtils.d("registerParentVerifyObservable");
        if (webView == null){
            return;
        }
        LogUtils.d(dataStr);
        // Parses the bus string into a bean and calls the JavaScript function it names with its
        // result. For example, callMethodName "onCheck" with result "1" loads
        // "javascript:onCheck('1')". The result is placed between single quotes as it is.
        final WebViewParentCheckResultBean bean = new Gson().fromJson(dataStr, WebViewParentCheckResultBean.class);
        if (bean != null && !TextUtils.isEmpty(bean.getCallMethodName())) {
            final String call = "javascript:" + bean.getCallMethodName() + "('" + bean.getResult() + "')";
            webView.loadUrl(call);
        } else {
            LogUtils.d("registerParentVerifyObservable getCallMethodName error");
        }
    }

    private static String escapeJsString(String s) {
        return String.valueOf(s).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    private void bindListeners() {
        bindPageListener();
        bindChromeClient();
        bindDownloadListener();
    }

    private void bindPageListener() {
        if (webView == null) {
            return;
        }
        // Loading shows on start and hides on finish. An error shows the error view and hides
        // loading. A finish after an error leaves the error view in place.
        webView.setWebViewClient(new BbWebViewClient() {
            @Override
            public void onPageVisible(BbWebView webView) {

            }

            @Override
            public void onPageFinished(BbWebView webView, String url) {
                hideLoading();
            }

            @Override
            public void onPageStarted(BbWebView webView, String url, Bitmap favicon) {
                showLoading();
            }

            @Override
            public void onReceivedError(BbWebView webView, int errorCode, String description, String failingUrl) {
                showError();
            }
        });
    }

    private void bindChromeClient() {
        if (webView == null) {
            return;
        }
        // The poster comes from the overridable getDefaultVideoPoster, and this runs during
        // construction.
        webView.setDefaultVideoPoster(getDefaultVideoPoster());
        webView.setWebChromeClient(new BbWebChromeClient() {
            @Override
            public void onProgressChanged(BbWebView webView, int newProgress) {
            }

            @Override
            public void onAcceptTypeReceived(BbWebView webView, String sufix) {
                acceptType = sufix;
            }

            @Override
            public void onOpenFileChooser() {
                Intent intent = IntentFactory.createFileChooserIntent();
                ((Activity) CommonWebView.this.getContext()).startActivityForResult(intent, fileChooserRequestCode);
            }
        });
    }

    private void bindDownloadListener() {
        if (webView == null) {
            return;
        }
        webView.setDownloadListener(new BbDownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Both paths hand the download address to an outside viewer through ACTION_VIEW in
                // a new task. The two paths differ only in how the intent is started.
                if (IntentUtils.isBuilderEnabled()) {
                    IntentUtils.builder()
                            .setAction(Intent.ACTION_VIEW)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .setData(url)
                            .start();
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    private void bindErrorRetry() {
        if (errorView == null) {
            return;
        }
        errorView.setOnClickListener(v -> onRetryClicked());
    }

    private void onRetryClicked() {
        // With no connection it shows a toast and does not reload. Otherwise loadPage(null)
        // reloads currentUrl.
        if (!NetworkUtil.isConnected()) {
            ToastHelper.showToast(getContext().getString(R.string.setting_net));
            return;
        }

        loadPage(null);
    }

    public void showError() {
        // Loading is hidden first so it never covers the error view.
        hideLoading();
        if (errorView == null) {
            return;
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        if (errorView == null) {
            return;
        }
        errorView.setVisibility(View.GONE);
    }

    private void showLoading() {
        // Skipped while the error view is visible, so page-start events during a failed load do
        // not hide the error behind the loading view.
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Passes script requests to this view. onGoBack is sent to the main thread. The loading calls
     * run on whatever thread the bridge uses.
     */
    class JsBridge extends JsOperation {

        JsBridge(Context context) {
            super(context);
        }

        @Override
        public void onHideLoading() {
            hideLoading();
        }

        @Override
        public boolean onClose() {
            // Leaves the close itself to the subclass and always reports the request as handled.
            onJsCloseRequest();
            return true;
        }

        @Override
        public void onShowLoading() {
            showLoading();
        }

        @Override
        public void onGoBack() {
            ActivityUtil.runOnMainThread(CommonWebView.this::goBack);
        }

        @Override
        protected String getAcceptType() {
            return acceptType;
        }

        @Override
        public void handleAction(String url, String method) {
        }

        /**
         * 支付回调
         */
        @Override
        protected void onPayResult(int code, String msg) {
            super.onPayResult(code, msg);
            // Sends the result to the page on the main thread. For example, code 0 and msg "ok"
            // become "javascript:updatePayResult('0','ok')". The call is skipped after
            // destroyWebView, and loading errors are only printed.
            ActivityUtil.postToMainThread(() -> {
                LogUtils.i("javascript:updatePayResult('" + code + "','" + msg + "')");
                if (webView == null){
                    return;
                }
                try {
                    webView.loadUrl("javascript:updatePayResult('" + code + "','" + escapeJsString(msg) + "')");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
