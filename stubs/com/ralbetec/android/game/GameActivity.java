// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.ralbetec.android.game.adapter.account.AccountServiceReceive;
import com.ralbetec.android.game.adapter.payment.PaymentServiceReceive;
import com.ralbetec.android.game.bean.SimpleGameBean;

/**
 * 游戏页：WebView 打开游戏，右上角的胶囊按钮与系统返回键都交给宿主的返回监听并退出游戏。
 * 页面经 JianMu 桥请求宿主服务，结果以 window.onXxx(...) 回调页面。
 */
public class GameActivity extends Activity {

    public static final String EXTRA_GAME_ID = "gameId";

    private final BBGame engine = BBGame.getInstance();
    private SimpleGameBean game;
    private WebView webView;
    private long createTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createTime = SystemClock.elapsedRealtime();
        game = engine.getLocalGameBean(getIntent().getStringExtra(EXTRA_GAME_ID));
        if (game == null) {
            finish();
            return;
        }
        String orientation = game.getOrientation() != null ? game.getOrientation() : engine.defaultOrientation;
        setRequestedOrientation("portrait".equals(orientation) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        WebView.setWebContentsDebuggingEnabled(engine.debug);
        webView = engine.webViewFactory != null ? engine.webViewFactory.createWebView(this) : new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JianMuBridge(), "JianMu");

        FrameLayout root = new FrameLayout(this);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button capsule = new Button(this);
        capsule.setText("Back");
        capsule.setTextColor(Color.WHITE);
        capsule.setBackgroundColor(0xCC333333);
        capsule.setOnClickListener(v -> onBackPressed());
        root.addView(capsule, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        log("open " + game.getGameId());
        webView.loadUrl(engine.pageUrl(game));
        if (engine.lifeCycleListener != null) {
            engine.lifeCycleListener.onCreate();
        }
        engine.onGameStarted(game.getGameId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (engine.lifeCycleListener != null) {
            engine.lifeCycleListener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (engine.lifeCycleListener != null) {
            engine.lifeCycleListener.onPause();
        }
    }

    /**
     * 返回：先告诉宿主，再退出游戏
     */
    @Override
    public void onBackPressed() {
        if (engine.backBtnListener != null) {
            engine.backBtnListener.onClick(this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (game != null) {
            engine.onGameStopped(game.getGameId());
            webView.destroy();
        }
        super.onDestroy();
    }

    private void log(String message) {
        if (engine.serviceCallback != null && engine.serviceCallback.logger != null) {
            engine.serviceCallback.logger.d("BBGame", message);
        }
    }

    /** 回调页面的 window[function](argument) */
    private void callPage(String function, String argument) {
        runOnUiThread(() -> {
            if (!isDestroyed()) {
                webView.evaluateJavascript("window." + function + " && window." + function + "(" + argument + ")", null);
            }
        });
    }

    /** 在主线程调用宿主服务；服务抛出的异常交给宿主的异常上报 */
    private void host(Runnable call) {
        runOnUiThread(() -> {
            ServiceCallback services = engine.serviceCallback;
            try {
                call.run();
            } catch (RuntimeException e) {
                if (services == null || services.exceptionReporter == null) {
                    throw e;
                }
                services.exceptionReporter.reportException(e);
            }
        });
    }

    /**
     * 游戏页可调用的宿主能力
     */
    public class JianMuBridge {

        /** 打开购买页，结果回调 onPurchaseResult(paid) */
        @JavascriptInterface
        public void purchase(String productId) {
            host(() -> engine.serviceCallback.payment.showPurchasePage(productId, "", new PaymentServiceReceive() {
                @Override
                public void sendResult(boolean paid) {
                    callPage("onPurchaseResult", String.valueOf(paid));
                }
            }, game));
        }

        /** 家长验证，结果回调 onParentCheckResult(pass) */
        @JavascriptInterface
        public void parentCheck() {
            host(() -> engine.serviceCallback.video.parentCheckTypeResult(pass -> callPage("onParentCheckResult", String.valueOf(pass))));
        }

        /** 登录状态，回调 onLoginState({...}) */
        @JavascriptInterface
        public void getLoginState() {
            host(() -> engine.serviceCallback.account.setLoginState(new AccountServiceReceive() {
                @Override
                public void sendResult(boolean isLogin, String userId, String nickName, String avatar, int sex, boolean isBind, boolean isVip) {
                    JsonObject state = new JsonObject();
                    state.addProperty("isLogin", isLogin);
                    state.addProperty("userId", userId);
                    state.addProperty("isVip", isVip);
                    callPage("onLoginState", state.toString());
                }
            }));
        }

        /** 页面加载完成 */
        @JavascriptInterface
        public void loaded() {
            host(() -> engine.serviceCallback.business.gameLoaded((SystemClock.elapsedRealtime() - createTime) / 1000));
        }

        @JavascriptInterface
        public void pageEnter(String pageTitle, String pageInfo) {
            host(() -> engine.serviceCallback.analysis.pageEnter(pageTitle, pageInfo));
        }

        /** 退出游戏 */
        @JavascriptInterface
        public void back() {
            runOnUiThread(GameActivity.this::onBackPressed);
        }
    }
}
