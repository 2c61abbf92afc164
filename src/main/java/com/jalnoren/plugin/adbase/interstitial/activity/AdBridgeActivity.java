/*
 * Hosts an interstitial ad on an otherwise transparent or loading-screen page, shows the ad after
 * a delay, then closes the page once the ad is closed and may offer a remove-ads dialog. launch
 * passes whether to show loading, and createContentView builds the loading layers only when asked.
 * onCreate schedules showLoading after 100 ms without those layers, or after 3 s with them.
 * showLoading asks InterstitialLoader to show with this activity as callback and arms timers. The
 * ad's close comes back through onFinish or onResume; both call handleLoadingClose, which acts
 * once per show because it clears loadingShown.
 */
package com.jalnoren.plugin.adbase.interstitial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.base.TagLogger;
import com.jalnoren.bean.CommonConfig;
import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.plugin.adbase.interstitial.InterstitialCallback;
import com.jalnoren.plugin.adbase.interstitial.InterstitialLoader;
import com.jalnoren.plugins.pao.AdConfigHolder;
import com.jalnoren.plugins.pao.PurchasePao;
import com.jalnoren.utils.DayRecordUtil;
import com.jalnoren.utils.LogUtils;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.widget.loading.InterstitialAdLoadingLayout;
import com.jalnoren.widget.loading.BBLoadingLayout;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 插屏广告跳板页面
 *
 */
public class AdBridgeActivity extends BaseAppActivity implements InterstitialCallback {

    private static final String SHOW_LOADING_EXTRA = "is_show_loading";
    /**
     * How long the end animation stays up before finishThenDeal closes the page.
     */
    private static final long AUTO_CLOSE_DELAY = 3 * 1000;

    private InterstitialAdLoadingLayout interstitialLoadingLayout;
    private BBLoadingLayout loadingLayout;
    /**
     * True from showLoading until handleLoadingClose runs, so the first onResume after start and
     * any second close signal do nothing.
     */
    private boolean loadingShown = false;
    /**
     * Set only by forceFinish; until then, taps on the layout and the back key do nothing.
     */
    private boolean loadingFinished = false;
    /**
     * Read in onCreate and used by handleShowRemoveAds and nextShowCount; null means no remove-ads
     * dialog is offered.
     */
    private RemoveAdEntryConfigBean.InsertAfterDialog insertAfterConfig;
    //---------------------- 认为参数 begin----------------------

    private final Runnable showLoadingRunnable = this::showLoading;

    private final Runnable forceFinishRunnable = this::forceFinish;

    private final Runnable hideStartLoadingRunnable = this::hideStartLoading;

    private final Runnable hideLoadingRunnable = this::hideLoading;

    private final Runnable finishRunnable = this::finishThenDeal;

    //---------------------- 认为参数 end----------------------

    //---------------------- 方法 begin----------------------

    /**
     * 强制关闭loading层
     */
    private void forceFinish() {
        LogUtils.log("Interstitial 触发防止错误逻辑，可以通过点击和返回键关闭loading页面");

        loadingFinished = true;
        // 此后允许通过点击或返回键关闭页面
        if (interstitialLoadingLayout == null) {
            // With no start loading layer there is nothing to wait on, so the page closes at once;
            // hideStartLoading also clears this field, so after the start layer is hidden this
            // path finishes too.
            finish();
        }
    }

    /**
     * 隐藏開始的转圈层
     */
    private void hideStartLoading() {
        LogUtils.log("Interstitial hideStartLoadingRunnable");

        InterstitialAdLoadingLayout startInterstitialAdLoadingLayout = interstitialLoadingLayout;
        BBLoadingLayout startLoadingLayout = loadingLayout;
        // Only the start layer is cleared; loadingLayout is kept so handleLoadingClose can still
        // play its end animation on it.
        interstitialLoadingLayout = null;

        if (startInterstitialAdLoadingLayout != null) {
            startInterstitialAdLoadingLayout.hideLoading();
        }
        if (startLoadingLayout != null) {
            startLoadingLayout.hideStartAnimation();
        }
    }

    /**
     * 当插屏广告关闭后，处理loading
     * <p>
     * 1. 之前没有展示loading，则不处理。
     * 2. 视乎配置，决定是否展示广告关闭动画
     */
    private void handleLoadingClose() {

        if (!loadingShown) {
            return;
        }

        LogUtils.log("Interstitial loading 广告关闭");

        // The ad has come back, so the fallback that unlocks tap-to-close is no longer needed.
        HandlerUtil.cancel(forceFinishRunnable);

        BBLoadingLayout endLoadingLayout = loadingLayout;
        // The end animation is skipped when hideLoading has already cleared the layout or the
        // config turns it off; the page then closes at once, and the remove-ads dialog is tried
        // after finish.
        if (endLoadingLayout == null || !CommonConfig.get().interstitialEnableLoadingEnd) {

            LogUtils.log("Interstitial loading 不展示 广告关闭动画 配置为" + CommonConfig.get().interstitialEnableLoadingEnd + " layout is " + endLoadingLayout);

            if (endLoadingLayout != null) {
                endLoadingLayout.dismiss();
            }
            finish();
            handleShowRemoveAds();

        } else {

            LogUtils.log("Interstitial loading 展示 广告关闭动画");

            // 展示关闭动画,停留3秒后，结束页面
            endLoadingLayout.showEndAnimation();
            // finishRunnable runs the same finish and remove-ads steps, just 3 s later.
            HandlerUtil.postTaskDelay(finishRunnable, AUTO_CLOSE_DELAY);
        }
        // Cleared last so that repeat calls from onResume and onFinish return early.
        loadingShown = false;
    }

    /**
     * 处理展示去广告插屏的业务
     */
    private void handleShowRemoveAds() {
        logRemoveAd("dealShowRemoveAds,开始");
        if (insertAfterConfig == null) {
            logRemoveAd("dealShowRemoveAds, 配置为空");
            return;
        }
        logRemoveAd("dealShowRemoveAds, 后台配置：" + JsonUtil.toJson(insertAfterConfig));
        boolean isShow = insertAfterConfig.isShow();
        if (!isShow) {
            logRemoveAd("dealShowRemoveAds, 配置不展示");
            return;
        }
        int showType = insertAfterConfig.getShowType();
        PurchasePao paoUserInfo = PurchasePao.INSTANCE;
        // Subscribers and users who unlocked everything never see the dialog, whatever the config
        // says.
        if (paoUserInfo.isSubscribed() || paoUserInfo.isUnlockedAll()) {
            // 如果是订阅用户，不进行展示，直接返回
            logRemoveAd("订阅用户或者是购买解锁全部全户，不需要展示:showType =" + showType);
            return;
        }

        int nextShowCount = nextShowCount();
        if (nextShowCount == -1) {
            logRemoveAd("dealShowRemoveAds, 展示次数耗尽，不展示");
            return;
        }
        // 展示去广告弹窗，并记录展示次数
        AdConfigHolder.INSTANCE.showRemoveAdsDialog(showType, true,
                new SubscribeSourceRouteBean("游戏层页面", "插屏关闭后弹窗"));
        // The count is stored only after the dialog is requested, so every earlier return leaves
        // the daily count untouched.
        SpUtil.putInt("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS_COUNT", nextShowCount);
    }

    /**
     * 不是同一天时，将已展示次数重置为0
     *
     * @return 下一次的展示次数，超过展示上限时返回-1
     */
    private int nextShowCount() {
        // Example: with showLimit 2, a stored count of 1 gives 2 and the dialog shows; a stored
        // count of 2 gives 3, and -1 is returned. A new day first resets the stored count to 0,
        // and a showLimit of 0 or less always yields -1.
        boolean isSameDay = DayRecordUtil.isSameDay("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS");
        if (!isSameDay) {
            // 代表是新的一天，重置为0
            SpUtil.putInt("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS_COUNT", 0);
            DayRecordUtil.recordDay("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS");
        }
        int purchaseCount = SpUtil.getInt("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS_COUNT", 0);
        int showLimit = insertAfterConfig.getShowLimit();
        logRemoveAd("已展示次数：" + purchaseCount);
        purchaseCount += 1;
        if (purchaseCount > showLimit) {
            return -1;
        }
        return purchaseCount;
    }

    /**
     * 输出日志
     *
     * @param msg 日志内容
     */
    private void logRemoveAd(String msg) {
        TagLogger.INSTANCE.log("remove_ad_entry_tag", msg, "插屏位置");
    }


    //---------------------- 方法 end----------------------

    @Override
    public void onFinish() {
        // InterstitialLoader's finish callback; it is handled the same way as a resume, and
        // whichever comes first does the work.
        handleLoadingClose();
    }

    private void finishThenDeal() {
        finish();
        handleShowRemoveAds();
    }

    /**
     * 隐藏转圈层
     */
    private void hideLoading() {
        LogUtils.log("Interstitial hideLoadingRunnable");

        InterstitialAdLoadingLayout currentInterstitialAdLoadingLayout = interstitialLoadingLayout;
        BBLoadingLayout currentLoadingLayout = loadingLayout;
        interstitialLoadingLayout = null;
        loadingLayout = null;

        if (currentInterstitialAdLoadingLayout != null) {
            currentInterstitialAdLoadingLayout.hideLoading();
        }
        if (currentLoadingLayout != null) {
            currentLoadingLayout.dismiss();
        }
    }

    /**
     * 展示转圈层
     * <p>
     * 1. 展示插屏广告
     * 2. 2s 后允许关闭loading页面
     * 3. 如果配置不展示结束loading，500ms后隐藏loading
     */
    private void showLoading() {
        // Marked before the ad is requested, so a close that arrives through onFinish or onResume
        // is handled.
        loadingShown = true;
        InterstitialLoader.INSTANCE.show(this, this);
        // If nothing cancels it within 2 s, forceFinish lets the user tap or press back to leave;
        // onPause and handleLoadingClose cancel it.
        HandlerUtil.postTaskDelay(forceFinishRunnable, 2 * 1000);

        if (!CommonConfig.get().interstitialEnableLoadingEnd) {
            // 如果配置隐藏，则500ms后隐藏loading
            LogUtils.log("Interstitial firebase设置不展示结束Loading");
            // hideLoading clears both layers, so handleLoadingClose later finds no layout and
            // finishes without an end animation.
            HandlerUtil.postTaskDelay(hideLoadingRunnable, 500);
        }
    }

    public static void launch(final Activity activity, Boolean showLoading) {
        // A null activity falls back to the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        final Context context = activity == null ? App.get() : activity;
        Intent intent = new Intent(context, AdBridgeActivity.class);
        intent.putExtra(SHOW_LOADING_EXTRA, showLoading);
        LogUtil.e("BBAd", "showNative() toActivity");

        if (activity == null) {
            // 非Activity的Context启动页面需要NEW_TASK
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void finish() {
        // The show, force-finish, delayed-finish and hide-loading timers are cancelled so they
        // cannot run after the page has finished.
        HandlerUtil.cancel(showLoadingRunnable);
        HandlerUtil.cancel(forceFinishRunnable);
        HandlerUtil.cancel(finishRunnable);
        HandlerUtil.cancel(hideLoadingRunnable);
        super.finish();
    }

    @Override
    protected View createContentView() {
        FrameLayout layout = new FrameLayout(this);

        Intent intent = getIntent();
        // A missing intent or extra means no loading layers are built, and onCreate then requests
        // the ad after 100 ms.
        final boolean showLoading = intent != null && intent.getBooleanExtra(SHOW_LOADING_EXTRA, false);
        if (showLoading) {
            interstitialLoadingLayout = new InterstitialAdLoadingLayout(this);
            loadingLayout = new BBLoadingLayout(this);
            layout.addView(interstitialLoadingLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layout.addView(loadingLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        // Without loading layers, a transparent full-size view is added so the frame still has a
        // child and the page stays see-through.
        if (layout.getChildCount() == 0) {
            View v = new View(this);
            v.setBackgroundColor(Color.TRANSPARENT);
            layout.addView(v, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        // Taps anywhere close the page, but only after forceFinish has set loadingFinished.
        layout.setOnClickListener(this::onLoadingClick);
        return layout;
    }

    private void onLoadingClick(View view) {
        if (loadingFinished) {
            LogUtils.log("Interstitial loading onClick");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (loadingFinished) {
            LogUtils.log("Interstitial loading onBackPressed");
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.log("Interstitial loading，3s后展示广告");

        // 展示loading页面
        HandlerUtil.cancel(showLoadingRunnable);

        // A null loading layer means a plain page, so the ad is requested after 100 ms; otherwise
        // the loading animation plays for 3 s first.
        if (interstitialLoadingLayout == null) {
            HandlerUtil.postTaskDelay(showLoadingRunnable, 100);
        } else {
            // 展示loading页面,停留3秒后，展示插屏广告
            interstitialLoadingLayout.showLoading();
            HandlerUtil.postTaskDelay(showLoadingRunnable, 3 * 1000);
        }
        // With the end animation enabled, the start layer is hidden after 3 s, and loadingLayout
        // stays in place for the end animation in handleLoadingClose.
        if (CommonConfig.get().interstitialEnableLoadingEnd) {
            HandlerUtil.postTaskDelay(hideStartLoadingRunnable, 3 * 1000);
        }

        // Loaded here so handleShowRemoveAds has the config by the time the ad closes.
        insertAfterConfig = RemoveAdEntryConfigBean.Companion.create().getInsertAfterDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();

        InterstitialAdLoadingLayout interstitialAdLoadingLayout = interstitialLoadingLayout;
        if (interstitialAdLoadingLayout != null) {
            interstitialAdLoadingLayout.stopAnimation();
        }

        BBLoadingLayout loadingLayout = this.loadingLayout;
        if (loadingLayout != null) {
            loadingLayout.pauseAnimation();
        }

        LogUtils.log("Interstitial loading onPause 广告展示");
        // Pausing is treated as the ad coming up, so the 2 s fallback that unlocks closing is
        // dropped.
        HandlerUtil.cancel(forceFinishRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back to this page is treated as the ad closing; before any show, loadingShown is
        // false and this does nothing.
        handleLoadingClose();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
