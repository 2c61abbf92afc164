/*
 * Opens a URL in a portrait or landscape subclass and, when a title is given, shows a title bar
 * with a back button, the title and a close control that only appears after a countdown.
 * startWebView packs the launch options into extras, initData reads them back, and createTitleBar
 * builds the bar, starts the countdown and registers an app-state listener. That listener pauses
 * and resumes the countdown animator, which is shared state, and the animator clears itself when
 * it ends. onDestroy cancels the animator and removes the listener, and onNotchUpdate shifts the
 * bar's views around the screen cutout insets.
 */
package com.jalnoren.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseWebViewActivity;
import com.ralbetec.jalnoren.base.manager.AppStateManager;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * 页面描述：统一的活动
 */
public class BaseUnifyWebViewActivity extends BaseWebViewActivity {

    public static final String EXTRA_TITLE_KEY = "KEY_TITLE";
    public static final String EXTRA_COUNTDOWN_KEY = "KEY_COUNTDOWN";
    /**
     * 是否显示标题
     */
    public boolean showTitle;
    private String title = "";
    /**
     * 关闭按钮出现前的倒计时秒数
     */
    private int countdownSeconds = 0;
    private LinearLayout llParent = null;
    private RelativeLayout rlClose = null;
    private RelativeLayout rlCloseContainer = null;
    private View ivBack = null;
    private ImageView ivClose = null;
    private TextView tvTitle = null;
    private TextView tvClose = null;
    private ValueAnimator countdownAnimator = null;
    private AppStateManager.StateListener stateListener;

    /**
     * 按应用的屏幕方向打开网页；isShowTitle 时带标题栏
     */
    public static void toActivity(Activity activity, boolean isShowTitle, String url, String title) {
        startWebView(activity, App.get().isScreenVertical, url, title, false, isShowTitle, 0);
    }

    public static void start(Activity activity, boolean isPortrait, String url,
                             String title, boolean isOwnAd) {
        // The title bar is shown only for a non-empty title, and a countdown of 0 shows the close
        // icon right away.
        startWebView(activity, isPortrait, url, title, isOwnAd, !TextUtils.isEmpty(title), 0);
    }

    public static void startWithCountdown(Activity activity, boolean isPortrait, String url,
                                          String title, boolean isOwnAd, int countdown) {
        startWebView(activity, isPortrait, url, title, isOwnAd, !TextUtils.isEmpty(title), countdown);
    }

    public static void startWebView(Activity activity, boolean isPortrait, String url,
                                    String title, boolean isOwnAd, boolean isShowTitle,
                                    int countdownSeconds) {
        // A null activity or an empty URL silently launches nothing.
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent;
        if (isPortrait) {
            intent = new Intent(activity, UnifyWebViewPortraitActivity.class);
        } else {
            intent = new Intent(activity, UnifyWebViewLandscapeActivity.class);
        }
        intent.putExtra("URL_KEY", url);
        intent.putExtra(EXTRA_TITLE_KEY, title);
        intent.putExtra("IS_OWN_AD", isOwnAd);
        // This literal key must match the one initData reads back.
        intent.putExtra("IS_SHOW_TITLE", isShowTitle);
        intent.putExtra(EXTRA_COUNTDOWN_KEY, countdownSeconds);
        activity.startActivity(intent);
    }

    @Override
    protected boolean registerOrientationEventListener() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            BaseBundle bd = intent.getExtras();
            if (bd != null) {
                title = bd.getString(EXTRA_TITLE_KEY);
                showTitle = bd.getBoolean("IS_SHOW_TITLE");
                // When the extra is missing the default of 0 makes startCountdown show the close
                // icon immediately.
                countdownSeconds = bd.getInt(EXTRA_COUNTDOWN_KEY, 0);
            }
        }
    }

    private void onBackClick(View v) {
        handleBackPressed();
    }

    private void onCloseClick(View v) {
        // Taps during the countdown are ignored; the page closes only once the close icon has
        // replaced the countdown text.
        if (ivClose.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    private void updateCountdownText(ValueAnimator animation) {
        // The value is an Integer because the animator was built with ofInt.
        int value = (int) animation.getAnimatedValue();
        tvClose.setText(String.valueOf(value));
    }

    private void registerStateListener() {
        // Guards against adding a second listener if the title bar is created again.
        if (stateListener != null) return;
        stateListener = new AppStateManager.StateListener() {
            @Override
            public void onResumeChanged(boolean isResumed) {
                // The animator is null once the countdown has ended or the activity is destroyed,
                // so focus changes then do nothing.
                if (countdownAnimator == null) return;
                if (isResumed) {
                    countdownAnimator.resume();
                } else {
                    countdownAnimator.pause();
                }
            }

            @Override
            public void onAppStateChanged(boolean isActive) {

            }
        };
        AppStateManager.getInstance().addStateListener(stateListener);
    }

    private void showCloseIcon() {
        if (tvClose != null) {
            tvClose.setVisibility(View.GONE);
        }
        if (ivClose != null) {
            ivClose.setVisibility(View.VISIBLE);
        }
    }

    private void startCountdown() {
        if (countdownSeconds == 0) {
            showCloseIcon();
            return;
        }

        // For example, 5 seconds animates 5 down to 0 over 5000 ms with a linear interpolator, so
        // each integer stays on screen for about one second.
        countdownAnimator = ValueAnimator.ofInt(countdownSeconds, 0);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.setDuration(countdownSeconds * 1000L);
        countdownAnimator.addUpdateListener(this::updateCountdownText);
        countdownAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                showCloseIcon();
                // Clearing the field stops the state listener from pausing or resuming a finished
                // animator.
                countdownAnimator = null;
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
            }
        });
        countdownAnimator.start();
    }

    @Override
    public View createTitleBar() {
        // Returning null means no bar is built, so no countdown runs and no state listener is
        // registered.
        if (!showTitle) return null;
        View titleBar = View.inflate(this, R.layout.view_unify_actionbar, null);
        llParent = (LinearLayout) titleBar.findViewById(R.id.ll_parent);
        ivBack = titleBar.findViewById(R.id.iv_back);
        rlClose = (RelativeLayout) titleBar.findViewById(R.id.rl_close);
        rlCloseContainer = (RelativeLayout) titleBar.findViewById(R.id.rl_close_container);
        tvTitle = (TextView) titleBar.findViewById(R.id.tv_title);
        TextView tvTitle = (TextView) titleBar.findViewById(R.id.tv_title);
        ivClose = titleBar.findViewById(R.id.iv_close);
        tvClose = titleBar.findViewById(R.id.tv_close);
        ivBack.setOnClickListener(this::onBackClick);
        tvTitle.setText(title);
        rlCloseContainer.setOnClickListener(this::onCloseClick);
        // The countdown starts only after the views are looked up, because updateCountdownText and
        // showCloseIcon write to tvClose and ivClose.
        startCountdown();
        registerStateListener();
        return titleBar;
    }

    protected void handleBackPressed() {
        // Back moves only through the web history; with no history it does nothing and the
        // activity stays open.
        if (webView == null) return;
        if (webView.canGoBack()) {
            webView.goBack();
            onGoBack();
        }
    }

    @Override
    public void onBackPressed() {
        // With a title bar, the system back key is swallowed, so the page can only be left through
        // the bar's close control.
        if (showTitle) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops further text updates against a destroyed activity.
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
            countdownAnimator = null;
        }

        if (stateListener != null) {
            AppStateManager.getInstance().removeStateListener(stateListener);
            stateListener = null;
        }
    }

    @Override
    public void onNotchUpdate(int left, int top, int right, int bottom) {
        // The bar's views exist only when createTitleBar built them, so without a title there is
        // nothing to adjust.
        if (llParent == null || ivBack == null || ivClose == null) return;
        float margin = LayoutUtil.toPixels(56);
        LayoutUtil.setPadding(llParent, 0, top, 0, 0);
        // The bar height grows by the top inset, so the 92-unit content area sits below the
        // cutout.
        LayoutUtil.setSize(llParent, 0, top + 92.0F);
        LayoutUtil.setSizeAndMargins(ivBack, 0, 0, left, 0, 0, 0);
        // The close icon and its layout are pushed in from the right edge by the 56-unit margin
        // plus the right inset.
        LayoutUtil.setSizeAndMargins(ivClose, 0, 0, 0, 0, margin + right, 0);
        LayoutUtil.setSizeAndMargins(rlClose, 0, 0, 0, 0, margin + right, 0);
        // The title gets the same margin on both sides, taken from whichever side is wider plus
        // 130 units, so it stays centred. For example, if the close side spans 120 pixels and the
        // back side spans 100, both title margins become 120 pixels plus the 130 units.
        margin = Math.max(margin + right + ivClose.getWidth(), left + ivBack.getWidth())
                + LayoutUtil.toPixels(130);
        LayoutUtil.setSizeAndMargins(tvTitle, 0, 0, margin, 0, margin, 0);
    }
}
