/*
 * Connects the ad core to the IronSource demand-only SDK. It initializes the SDK with privacy
 * metadata and a 30 s timeout, chooses the helper class for each kind of ad, and sends the SDK's
 * shared callbacks on to helpers. Helpers register a load/show listener and an impression revenue
 * callback in static maps, keyed by ad unit id. The dispatchers and the impression listener look
 * up the entry for each event's instance id. A helper must therefore register before it loads, and
 * events for a unit with no entry are dropped.
 */
package com.ralbetec.jalnoren.ad.ironsource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.ironsource.helper.IronSourceInterstitialHelper;
import com.ralbetec.jalnoren.ad.ironsource.helper.IronSourceRewardVideoHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * IronSource 广告渠道实现
 */
public class IronSourceProvider extends BaseAdProvider {

    /**
     * Receives the revenue of one impression, taken from the SDK's impression data, for the unit
     * id it was registered under.
     */
    public interface ShowRevenueCallback {
        void onRevenue(double revenue);
    }

    /**
     * Revenue callbacks by ad unit id, read by the impression listener that init registers; the
     * map holds one entry per id, so a later registration for the same id replaces the earlier
     * callback.
     */
    private static Map<String, ShowRevenueCallback> showRevenueMap = new HashMap<>();
    /**
     * A null callback is ignored, and any entry already held for the id stays as it was.
     */
    public static void addShowRevenueCallback(String adUnitId, ShowRevenueCallback callback) {
        if (callback != null) {
            showRevenueMap.put(adUnitId, callback);
        }
    }

    /**
     * Removes the id's entry only while it is still the callback passed in, so a helper destroyed
     * after a newer one registered the same id leaves the newer callback in place.
     */
    public static void removeShowRevenueCallback(String adUnitId, ShowRevenueCallback callback) {
        if (callback != null && showRevenueMap.get(adUnitId) == callback) {
            showRevenueMap.remove(adUnitId);
        }
    }

    /**
     * The SDK holds one demand-only listener of each kind for all units. The helpers' listeners
     * are kept here by unit id, and the SDK gets one dispatcher that hands each event to the one
     * of its instance id, so a helper's load does not take the events of another helper's unit.
     */
    private static final Map<String, ISDemandOnlyRewardedVideoListener> rewardedVideoListeners = new HashMap<>();
    /**
     * Interstitial counterpart of the rewarded video map above, filled only by
     * setInterstitialListener.
     */
    private static final Map<String, ISDemandOnlyInterstitialListener> interstitialListeners = new HashMap<>();

    /**
     * Each method looks up the helper listener stored under the event's instance id and forwards
     * the event to it; an event for an id with no listener is dropped without effect.
     */
    private static final ISDemandOnlyRewardedVideoListener rewardedVideoDispatcher = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            ISDemandOnlyRewardedVideoListener target = rewardedVideoListeners.get(instanceId);
            if (target != null) target.onRewardedVideoAdLoadSuccess(instanceId);
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
            ISDemandOnlyRewardedVideoListener target = rewardedVideoListeners.get(instanceId);
            if (target != null) target.onRewardedVideoAdLoadFailed(instanceId, error);
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            ISDemandOnlyRewardedVideoListener target = rewardedVideoListeners.get(instanceId);
            if (target != null) target.onRewardedVideoAdOpened(instanceId);
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
            ISDemandOnlyRewardedVideoListener target = rewardedVideoListeners.get(instanceId);
            if (target != null) target.onRewardedVideoAdShowFailed(instanceId, error);
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            ISDemandOnlyRewardedVideoListener target = rewardedVideoListeners.get(instanceId);
            if (target != null) target.onRewardedVideoAdClicked(instanceId);
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            ISDemandOnlyRewardedVideoListener target = rewardedVideoListeners.get(instanceId);
            if (target != null) target.onRewardedVideoAdRewarded(instanceId);
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            ISDemandOnlyRewardedVideoListener target = rewardedVideoListeners.get(instanceId);
            if (target != null) target.onRewardedVideoAdClosed(instanceId);
        }
    };

    /**
     * Stores or replaces this unit's listener, then installs the dispatcher; the SDK receives the
     * same dispatcher object on every call, so registering a second unit does not displace the
     * first unit's listener.
     */
    public static void setRewardedVideoListener(String adUnitId, ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListeners.put(adUnitId, listener);
        IronSource.setISDemandOnlyRewardedVideoListener(rewardedVideoDispatcher);
    }

    private static final ISDemandOnlyInterstitialListener interstitialDispatcher = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdReady(String instanceId) {
            ISDemandOnlyInterstitialListener target = interstitialListeners.get(instanceId);
            if (target != null) target.onInterstitialAdReady(instanceId);
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
            ISDemandOnlyInterstitialListener target = interstitialListeners.get(instanceId);
            if (target != null) target.onInterstitialAdLoadFailed(instanceId, error);
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            ISDemandOnlyInterstitialListener target = interstitialListeners.get(instanceId);
            if (target != null) target.onInterstitialAdOpened(instanceId);
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            ISDemandOnlyInterstitialListener target = interstitialListeners.get(instanceId);
            if (target != null) target.onInterstitialAdClosed(instanceId);
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
            ISDemandOnlyInterstitialListener target = interstitialListeners.get(instanceId);
            if (target != null) target.onInterstitialAdShowFailed(instanceId, error);
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            ISDemandOnlyInterstitialListener target = interstitialListeners.get(instanceId);
            if (target != null) target.onInterstitialAdClicked(instanceId);
        }
    };

    /**
     * Works like setRewardedVideoListener for interstitials: it replaces the unit's entry and
     * installs the single interstitial dispatcher again.
     */
    public static void setInterstitialListener(String adUnitId, ISDemandOnlyInterstitialListener listener) {
        interstitialListeners.put(adUnitId, listener);
        IronSource.setISDemandOnlyInterstitialListener(interstitialDispatcher);
    }

    /**
     * Supplies the log tag; it is passed as a method reference to LogUtil.e in the init failure
     * path.
     */
    private static String getTag() {
        return "IronSourceProvider init";
    }

    /**
     * Initializes the demand-only SDK on the calling thread for the app key appId; adUnitId is not
     * used here. The result goes to the callback, and the failure text is kept in
     * mInitFailMessage.
     */
    @Override
    public void init(Context context, Activity activity, String appId, String adUnitId, IInitCallback callback) {
        final String appKey = appId;
        final IInitCallback initCallBack = callback;
        // Fires only if it is still posted 30_000 ms (30 s) after this call, meaning
        // initISDemandOnly has not returned by then. It marks the key inited and, when a callback
        // exists, records status 4 and reports failure.
        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                setInited(appKey);
                if (initCallBack != null) {
                    mInitStatus = 4;
                    mInitFailMessage = "初始化错误" + " 超时";
                    initCallBack.onFail();
                }
            }
        };
        // 手动为 INIT 添加超时
        ThreadHelper.postWorkHandleThread(timeoutRunnable, 30_000L);
        try {
            setIniting();
            // Passes each impression's revenue to the callback registered under its instance id;
            // an impression with no instance id, or with an id that has no callback, is ignored.
            IronSource.addImpressionDataListener(new ImpressionDataListener() {
                @Override
                public void onImpressionSuccess(ImpressionData impressionData) {
                    if (impressionData == null) {
                        return;
                    }
                    Double revenue = impressionData.getRevenue();
                    String instanceId = impressionData.getInstanceId();
                    if (instanceId != null && showRevenueMap.containsKey(instanceId)) {
                        showRevenueMap.get(instanceId).onRevenue(revenue);
                    }
                }
            });
            // 把“is_deviceid_optout”设置为“true”
            IronSource.setMetaData("is_deviceid_optout","true");
            // 表明这是一个“儿童受众”配置
            IronSource.setMetaData("is_child_directed","true");
            // 向ironSource表明你不想被出售或共享
            IronSource.setMetaData("do_not_sell", "true");
            // 为确保任何数据不被出售
            IronSource.setConsent(false);
            // The steps below run only if this call returns without throwing; a throw jumps to the
            // catch block.
            IronSource.initISDemandOnly(context, appId);
            // Cancels the timeout before reporting success, so a timeout that has not fired yet
            // cannot also report failure.
            ThreadHelper.removeWorkHandleThread(timeoutRunnable);
            setInited(appId);
            if (initCallBack != null) {
                initCallBack.onSuccess();
            }
        } catch (Exception e) {
            LogUtil.e(IronSourceProvider::getTag, e);
            // Cancels the pending timeout so the failure is reported once, with the stack trace as
            // its message in place of the timeout text.
            ThreadHelper.removeWorkHandleThread(timeoutRunnable);
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (initCallBack != null) {
                initCallBack.onFail();
            }
        }
    }

    /**
     * Initializes from an AdConfig only when the IronSource app id is non-empty and not already
     * inited; the inherited three-argument init receives an empty unit id.
     */
    @Override
    public void init(Context context, AdConfig adConfig) {
        if (isInited(adConfig.getIronSourceAppId())) {
            return;
        }
        if (!TextUtils.isEmpty(adConfig.getIronSourceAppId())) {
            init(context, adConfig.getIronSourceAppId(), "");
        }
    }

    @Override
    public String getVersion() {
        return "7.5.1";
    }

    @Override
    public void updatePersonalData(boolean hasPersonalData) {
        // 不实现
    }

    /**
     * Chooses the helper by parameter type: rewarded video maps to the rewarded helper, and an
     * interstitial maps to the interstitial helper only when its hybrid type is 0. Anything else
     * gets null, including an interstitial of another hybrid type.
     */
    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        if (adParam instanceof AdParam.RewardVideo) {
            return IronSourceRewardVideoHelper.class;
        }
        if (adParam instanceof AdParam.Interstitial) {
            if (adParam.getHybridType() == 0) {
                return IronSourceInterstitialHelper.class;
            }
        }
        return null;
    }
}
