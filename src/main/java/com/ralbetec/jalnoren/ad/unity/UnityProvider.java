/*
 * Connects the Unity Ads SDK to the ad core by choosing the helper class for interstitial, banner
 * and reward-video requests and by running SDK initialization. Initialization first posts a
 * 30-second timeout task to the work handler thread, then starts the SDK on a work thread. The
 * SDK's success or failure callback, or a thrown exception, removes that task. Results land in the
 * inherited mInitStatus and mInitFailMessage fields and reach the optional IInitCallback.
 */
package com.ralbetec.jalnoren.ad.unity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.unity.helper.UnityBannerHelper;
import com.ralbetec.jalnoren.ad.unity.helper.UnityInterstitialHelper;
import com.ralbetec.jalnoren.ad.unity.helper.UnityRewardVideoHelper;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

public class UnityProvider extends BaseAdProvider {


    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        if (adParam instanceof AdParam.Interstitial) {
            if (adParam.getHybridType() == 0) {
                return UnityInterstitialHelper.class;
            }
        } else if (adParam instanceof AdParam.Banner) {
            if (adParam.getHybridType() == 0) {
                return UnityBannerHelper.class;
            }
        } else if (adParam instanceof AdParam.RewardVideo) {
            if (adParam.getHybridType() == 0) {
                return UnityRewardVideoHelper.class;
            }
        }

        return null;
    }

    @Override
    public String getVersion() {
        return UnityAds.getVersion();
    }

    @Override
    public void init(Context context, AdConfig adConfig) {
        // Skips the whole init when isInited reports this game id; an empty or null game id is
        // never started, and the SDK call is made with an empty app key.
        if (isInited(adConfig.getUnityAdsGameId())) return;
        if (!TextUtils.isEmpty(adConfig.getUnityAdsGameId())) {
            init(context, adConfig.getUnityAdsGameId(), "");
        }

    }

    @Override
    public void updatePersonalData(boolean isPersonalized) {

    }

    private static String getLogTag() {
        return "UnityProvider init";
    }

    @Override
    public void init(Context context, final Activity activity, final String appId, String appKey, final IInitCallback callback) {
        // Marks the provider as initing before any work is queued, so the state is already set
        // when the worker or the timeout runs.
        setIniting();

        // Marks the init as failed if Unity Ads has not answered within 30 seconds
        final Runnable task = () -> failInitTimeout(appId, callback);
        ThreadHelper.postWorkHandleThread(task, 30000L);

        ThreadHelper.postWorkThread(() -> startUnityInit(context, appId, task, callback));
    }

    /**
     * Runs on the work handler thread after 30000 ms if no SDK callback removed it; it still calls
     * setInited for the app id, while mInitStatus 4 and the failure message record the timeout
     * before the callback fails.
     */
    private void failInitTimeout(final String appId, final IInitCallback callback) {
        setInited(appId);
        mInitStatus = 4;
        mInitFailMessage = "初始化 Unity Ads 错误: 30s超时";
        if (callback != null) callback.onFail();
    }


    private void startUnityInit(Context context, final String appId, Runnable task, final IInitCallback callback) {
        try {
            boolean isDebug = JalnoRenAd.getInstance().getAdConfig().isDebug();
            Context applicationContext = context.getApplicationContext();

            // Three separate MetaData objects each set one privacy key and are committed before
            // UnityAds.initialize is called; debug mode follows the global ad config.
            MetaData mediationMetaData = new MetaData(applicationContext);
            mediationMetaData.set("privacy.mode", "app");
            mediationMetaData.commit();

            MetaData privacyMetaData = new MetaData(applicationContext);
            privacyMetaData.set("privacy.consent", false);
            privacyMetaData.commit();

            MetaData gdprConsentMetaData = new MetaData(applicationContext);
            gdprConsentMetaData.set("gdpr.consent", false);
            gdprConsentMetaData.commit();

            UnityAds.initialize(applicationContext, appId, isDebug, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    ThreadHelper.removeWorkHandleThread(task);
                    setInited(appId);
                    if (null != callback) {
                        callback.onSuccess();
                    }
                    Log.i("JalnoRenAd", "UnityProvider init appId:" + appId);
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                    ThreadHelper.removeWorkHandleThread(task);
                    mInitStatus = 4;
                    mInitFailMessage = "初始化错误 " + error.name() + ", " + message;
                    if (null != callback) {
                        callback.onFail();
                    }
                }
            });
        } catch (Exception ex) {
            ThreadHelper.removeWorkHandleThread(task);
            LogUtil.e(UnityProvider::getLogTag, ex);
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(ex);
            if (null != callback) {
                callback.onFail();
            }
        }
    }
}
