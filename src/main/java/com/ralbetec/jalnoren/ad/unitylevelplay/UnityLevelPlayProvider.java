/*
 * Routes this SDK's setup and revenue reporting for the ad framework. init posts a 30-second
 * timeout on the work thread, applies privacy metadata and starts IronSource. Either the
 * init-complete callback or the timeout then marks the platform inited. getHelperClass picks a
 * helper class by ad type. The helpers register per-instance revenue callbacks in a static map,
 * and the impression listener installed during init reads that map to forward each impression's
 * revenue. The config-based init only logs an error, so the platform-id overload is the working
 * entry point.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityBannerHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityInterstitialHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityRewardVideoHelper;

import java.util.HashMap;
import java.util.Map;

public class UnityLevelPlayProvider extends BaseAdProvider {
    /**
     * Keyed by the SDK instance id from AdInfo, with one callback per id, so a later add for the
     * same id replaces the earlier one. All helpers share it, and the impression listener reads
     * it.
     */
    private static final Map<String, IronSourceProvider.ShowRevenueCallback> showRevenueMap = new HashMap<>();

    private static String getUnsupportedInitMessage() {
        return "Unity Level Play 暂不支持非广告后台配置初始化广告sdk";
    }

    /**
     * Runs when SDK init completes. Removing the pending timeout first keeps onInitTimeout from
     * also firing and reporting a failure.
     */
    private void finishInit(Runnable timeoutRunnable, String platformId, IInitCallback callback) {
        if (timeoutRunnable != null) {
            ThreadHelper.removeWorkHandleThread(timeoutRunnable);
        }
        setInited(platformId);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Still marks the platform inited, but records the failure status and message only when there
     * is a callback to notify.
     */
    private void onInitTimeout(String platformId, IInitCallback callback) {
        setInited(platformId);
        if (callback != null) {
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 超时";
            callback.onFail();
        }
    }

    /**
     * Null callbacks are ignored, so the impression listener never finds a null entry to call
     * onRevenue on.
     */
    public static void addShowRevenueCallback(String instanceId, IronSourceProvider.ShowRevenueCallback callback) {
        if (callback != null) {
            showRevenueMap.put(instanceId, callback);
        }
    }

    /**
     * Removes the id's entry only while it is still the callback passed in, so a helper destroyed
     * after a newer one registered the same id leaves the newer callback in place.
     */
    public static void removeShowRevenueCallback(String instanceId, IronSourceProvider.ShowRevenueCallback callback) {
        if (callback != null && showRevenueMap.get(instanceId) == callback) {
            showRevenueMap.remove(instanceId);
        }
    }

    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        // A non-zero hybrid type gets no helper, and so does an ad param that is not a banner,
        // interstitial or reward video.
        if (adParam.getHybridType() != 0) {
            return null;
        }
        if (adParam instanceof AdParam.Banner) {
            return UnityBannerHelper.class;
        }
        if (adParam instanceof AdParam.Interstitial) {
            return UnityInterstitialHelper.class;
        }
        if (adParam instanceof AdParam.RewardVideo) {
            return UnityRewardVideoHelper.class;
        }
        return null;
    }

    @Override
    public String getVersion() {
        return "7.5.1";
    }

    @Override
    public void init(Context activity, AdConfig config) {
        LogUtil.e(UnityLevelPlayProvider::getUnsupportedInitMessage);
    }

    @Override
    public void init(Context activity, Activity appInitActivity, String platformId, String logo, IInitCallback callback) {
        // The timeout is posted before any SDK call, so if init never completes, onInitTimeout
        // still runs after 30000 ms.
        Runnable timeoutRunnable = () -> onInitTimeout(platformId, callback);
        ThreadHelper.postWorkHandleThread(timeoutRunnable, 30000);
        try {
            setIniting();
            IronSource.addImpressionDataListener(new ImpressionDataListener() {
                @Override
                public void onImpressionSuccess(ImpressionData impressionData) {
                    if (impressionData == null) {
                        return;
                    }
                    Double auc = impressionData.getRevenue();
                    String placementId = impressionData.getInstanceId();
                    // Revenue reaches a helper only if one has registered this instance id;
                    // impressions for other ids are dropped.
                    if (placementId != null && showRevenueMap.containsKey(placementId)) {
                        showRevenueMap.get(placementId).onRevenue(auc);
                    }
                }
            });
            // Child-directed, device-id opt-out and do-not-sell flags are set, and consent is
            // passed as false, before IronSource.init runs.
            IronSource.setMetaData("AdMob_TFCD", "true");
            IronSource.setMetaData("AdMob_TFUA", "true");
            IronSource.setMetaData("is_deviceid_optout", "true");
            IronSource.setMetaData("is_child_directed", "true");

            IronSource.setMetaData("do_not_sell", "true");
            IronSource.setConsent(false);
            IronSource.init(activity, platformId, () -> finishInit(timeoutRunnable, platformId, callback));
        } catch (Exception e) {
            LogUtil.e(UnityLevelPlayProvider::getLogTag, e);
            ThreadHelper.removeWorkHandleThread(timeoutRunnable);
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    @Override
    public void updatePersonalData(boolean isPersonal) {

    }

    private static String getLogTag() {
        return "UnityLevelPlayProvider init";
    }
}
