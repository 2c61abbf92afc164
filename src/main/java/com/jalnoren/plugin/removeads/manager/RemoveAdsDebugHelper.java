/*
 * Provides debug support for the remove-ads plugin: it writes the global remove-ads entry
 * configuration to the log and registers a debug page of buttons and switches with DebugManager.
 * The page's buttons show the current remove-ads and unlock-all state from AdConfigHolder as
 * toasts, print the configuration through printSwitches, and launch the purchase and subscription
 * screens on the current activity. Its three switches read and write boolean flags in SpUtil2,
 * each defaulting to false. All logging goes through log, which attaches fixed tags so the lines
 * can be filtered together.
 */
package com.jalnoren.plugin.removeads.manager;

import androidx.annotation.Nullable;

import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.jalnoren.plugin.removeads.activity.ToSubscribeActivity;
import com.jalnoren.plugins.pao.AdConfigHolder;
import com.jalnoren.utils.SpUtil2;
import com.jalnoren.utils.ToastHelper;
import com.ralbetec.jalnoren.base.ActivityHelper;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.ds.base.DebugManager;
import com.ralbetec.jalnoren.ds.base.page.DebugPage;
import com.ralbetec.jalnoren.ds.base.widget.DebugButton;
import com.ralbetec.jalnoren.ds.base.widget.DebugSwitch;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;

/**
 * 去广告插件 Debug 工具类。
 * <p>
 * 包括开关日志打印和 Debug 调试弹窗注册。
 */
public class RemoveAdsDebugHelper {

    /**
     * Tag attached to every line written by log, together with the fixed "V4" tag.
     */
    private static final String TAG = "RemoveAds_TAG";

    /**
     * 打印去广告相关开关信息。
     */
    static void printSwitches() {
        // Package-visible entry point used by the page's print button; the actual logging is done
        // in logGlobalConfig.
        logGlobalConfig();
    }

    /**
     * 打印去广告相关开关信息。
     */
    private static void logGlobalConfig() {
        // Any exception while building or serialising the config is caught and printed, so a
        // failure here never propagates to the debug page's button.
        try {
            RemoveAdEntryConfigBean config = RemoveAdEntryConfigBean.Companion.create();
            log("全局配置：" + JsonUtil.toJson(config));
            // Each flag logs false when its sub-config is null, so a missing reward section prints
            // false instead of throwing.
            log("全局配置：是否显示激励：" + (config.getRewardRemoveAd() != null && config.getRewardRemoveAd().isShow()));
            log("全局配置：是否显示解锁全部：" + (config.getUnlockAllDialog() != null && config.getUnlockAllDialog().isShow()));
            log("全局配置：是否显示插屏后引导：" + (config.getInsertAfterDialog() != null && config.getInsertAfterDialog().isShow()));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes a single nullable string despite the parameter name and passes it to LogUtil after
     * adding the TAG and "V4" tags.
     */
    public static void log(@Nullable String vararg) {
        LogUtil
                .addTags(TAG, "V4")
                .log(vararg);
    }

    /**
     * 注册去广告插件 Debug 内购弹窗测试。
     */
    public static void registerDebugDialogs() {
        // The page's items are declared in initItems rather than in the constructor; the whole
        // page is registered with DebugManager at the end of this method.
        DebugPage page = new DebugPage("内购弹窗测试") {
            @Override
            public void initItems() {
                addItem(new DebugButton("有没有去广告") {
                    @Override
                    public void onClick() {
                        ToastHelper.show("有没有去广告：" + AdConfigHolder.INSTANCE.hasRemovedAds());

                    }

                });
                addItem(new DebugButton("有没有解锁全部") {
                    @Override
                    public void onClick() {
                        ToastHelper.show("有没有解锁全部：" + AdConfigHolder.INSTANCE.hasUnlockedAll());

                    }
                });

                addItem(new DebugButton("打印全局配置基本开关信息") {
                    @Override
                    public void onClick() {
                        printSwitches();
                    }
                });
                addItem(new DebugButton("去广告弹窗样式") {
                    @Override
                    public void onClick() {

                        // Opens the purchase screen on whatever activity is current, passing a
                        // fixed source route pair (parent centre, home remove-ads entry).
                        PurchaseActivity.owner.start(ActivityHelper.getCurrentActivity(), new SubscribeSourceRouteBean(
                                "家长中心", "首页去广告入口"));


                    }
                });
                addItem(new DebugButton("订阅引导") {
                    @Override
                    public void onClick() {
                        ToSubscribeActivity.Companion.start(ActivityHelper.getCurrentActivity());

                    }
                });
                // Each switch writes its state to SpUtil2 under its own key as soon as it is
                // toggled, and isChecked re-reads the same key with default false, so a switch
                // shows off until it is first turned on.
                addItem(new DebugSwitch("去广告") {

                    @Override
                    public void onCheckedChanged(boolean enable) {
                        SpUtil2.putBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", enable);

                    }

                    @Override
                    public boolean isChecked() {
                        return SpUtil2.getBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", false);

                    }
                });
                addItem(new DebugSwitch("解锁全部") {

                    @Override
                    public void onCheckedChanged(boolean enable) {
                        SpUtil2.putBoolean("plugin_google_purchases_unlock_all", enable);

                    }

                    @Override
                    public boolean isChecked() {
                        return SpUtil2.getBoolean("plugin_google_purchases_unlock_all", false);

                    }
                });
                addItem(new DebugSwitch("订阅") {

                    @Override
                    public void onCheckedChanged(boolean enable) {
                        SpUtil2.putBoolean("plugin_google_purchases_subscribe_vip", enable);

                    }

                    @Override
                    public boolean isChecked() {
                        return SpUtil2.getBoolean("plugin_google_purchases_subscribe_vip", false);

                    }
                });
            }
        };
        // Registers the finished page with the shared DebugManager instance.
        DebugManager.getInstance().addPage(page);
    }
}
