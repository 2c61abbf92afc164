/*
 * Static entry points for the ad SDK. init sets up the core, the stat manager and the fail
 * counter. getAds and getLastAds fetch placement data through AdPlacementRequestManager and
 * convert it into BPlacementConfig maps with toConfigs; both skip a null callback. onBackground
 * and sendDataWhenExit pass stats to AdStatManager for upload.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.strategy.common.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.FailCounter;

import java.util.Map;

/**
 * 广告 SDK 入口：初始化、取广告位配置（按广告位 id 给出 BPlacementConfig）、前后台与退出时的统计上传
 */
public class BBAdPlatformStrategy {

    /** 广告位配置的结果 */
    public interface IGetAdsCallback {
        void onSuccess(Map<Integer, BPlacementConfig> placementConfigs);

        void onFail(AdError adError);

        /** 先用缓存回调过，之后服务端的新配置才到 */
        default void onOverTimeSuccess(Map<Integer, BPlacementConfig> placementConfigs) {
        }
    }

    public static void init(Context context, AdConfig config) {
        JalnoRenAd.getInstance().init(context, config);
        // Called only to create the singleton now; its result is not used.
        AdStatManager.getInstance();
        // Prunes expired fail-count entries once, at startup.
        FailCounter.getInstance(context).cleanExpired(5000);
    }

    /**
     * Keeps only the first element of the pair from toConfigMaps, which is the config map.
     */
    private static Map<Integer, BPlacementConfig> toConfigs(Context context, AdAllPlacement placement) {
        return AdPlacementRequestManager.getInstance(context.getApplicationContext()).toConfigMaps(placement).first;
    }

    /**
     * 取最新配置：有缓存时先等服务端（超时用缓存），没有缓存时等服务端结果；失败且无缓存时 onFail
     */
    public static void getAds(final Context context, final IGetAdsCallback callback) {
        // If no AdConfig is set yet, getAds still runs but passes a null third-party event
        // recorder.
        AdConfig config = JalnoRenAd.getInstance().getAdConfig();
        // Uses the SUB_PS_LOAD_WAIT strategy; each result goes through toConfigs before it reaches
        // the caller.
        AdPlacementRequestManager.getInstance(context.getApplicationContext()).getAds(AdPlacementRequestManager.GetAdsStrategy.SUB_PS_LOAD_WAIT,
                new AdPlacementRequestManager.GetAdsCallback() {
                    @Override
                    public void fail(AdError adError) {
                        if (callback != null) {
                            callback.onFail(adError);
                        }
                    }

                    @Override
                    public void success(AdAllPlacement adAllPlacement) {
                        if (callback != null) {
                            callback.onSuccess(toConfigs(context, adAllPlacement));
                        }
                    }

                    // A late server result goes to onOverTimeSuccess, which does nothing unless
                    // the caller overrides it.
                    @Override
                    public void overTimeSuccess(AdAllPlacement adAllPlacement) {
                        if (callback != null) {
                            callback.onOverTimeSuccess(toConfigs(context, adAllPlacement));
                        }
                    }
                }, config != null ? config.getThirdAnalyticsEventRecorder() : null);
    }

    /**
     * 只取上次保存的配置（不请求服务端）
     */
    public static void getLastAds(final Context context, final IGetAdsCallback callback) {
        // Storage is read on a worker thread, so the callback runs on that thread and not on the
        // UI thread.
        ThreadHelper.postWorkThread(() -> {
            AdAllPlacement last = AdPlacementRequestManager.getInstance(context.getApplicationContext()).loadAllPlacementsFromSp();
            if (callback == null) {
                return;
            }
            if (last != null) {
                callback.onSuccess(toConfigs(context, last));
            } else {
                // When no config is saved, the error code is "400".
                callback.onFail(AdErrorFactory.createError("400"));
            }
        });
    }

    public static void onForeground() {
    }

    /** 进入后台时把当前统计存库并上传 */
    public static void onBackground() {
        // The flush runs on a worker thread, so this method returns before the stats are saved.
        ThreadHelper.postWorkThread(() -> AdStatManager.getInstance().flushStats());
    }

    /**
     * 退出前上传全部统计，结束（或超时）后回调
     */
    public static void sendDataWhenExit(Activity activity, ISendDataCallback callback) {
        // A null activity falls back to the context held by JalnoRenAd.
        Context context = activity != null ? activity : JalnoRenAd.getInstance().getContext();
        AdStatManager.getInstance().sendAll(context, callback);
    }
}
