/*
 * Registers InMobi as an ad provider. The short init reads the app id from AdConfig, skips ids
 * already initialised or empty, and delegates to the overload with an empty third argument.
 * getHelperClass maps each ad parameter type, and for banners and interstitials its hybrid type,
 * to the helper class that serves it. The full init posts a 30-second timeout task, starts the
 * SDK, and removes the task when the SDK reports completion or the call throws. On failure
 * mInitStatus becomes 4 and mInitFailMessage holds the reason.
 */
package com.ralbetec.jalnoren.ad.inmobi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.inmobi.helper.InmobiBannerHelper;
import com.ralbetec.jalnoren.ad.inmobi.helper.InmobiInterstitialHelper;
import com.ralbetec.jalnoren.ad.inmobi.helper.InMobiNativeHelper;
import com.ralbetec.jalnoren.ad.inmobi.helper.InmobiRewardVideoHelper;
import com.ralbetec.jalnoren.ad.inmobi.helper.hybrid.InMobiNativeInterstitialHelper;

import org.json.JSONObject;

public class InmobiProvider extends BaseAdProvider {

    @Override
    public void init(Context ctx, AdConfig adConfig) {
        // Initialisation state is keyed by app id, so a second call with the same id returns at
        // once.
        if (isInited(adConfig.getInmobinAppId())){
            return;
        }
        // 初始化
        if (!TextUtils.isEmpty(adConfig.getInmobinAppId())) {
            init(ctx, adConfig.getInmobinAppId(), "");
        }
    }

    /**
     * Banners resolve only for hybrid type 0; interstitials for 0 or 1; rewarded and native for
     * any type; everything else yields null. For example, a Banner with hybrid type 1 falls
     * through to null.
     */
    @Override
    public Class getHelperClass(Context ctx, AdParam.Base param) {
        //banner
        if (param instanceof AdParam.Banner) {
            int hybridType = param.getHybridType();
            if (hybridType == 0) {
                return InmobiBannerHelper.class;
            }
        }
        //激励视频
        else if (param instanceof AdParam.RewardVideo) {
            return InmobiRewardVideoHelper.class;
        }
        //插屏
        else if (param instanceof AdParam.Interstitial) {
            int hybridType = param.getHybridType();
            if (hybridType == 0) {
                return InmobiInterstitialHelper.class;
            }
            else if (hybridType == 1) {
                return InMobiNativeInterstitialHelper.class;
            }
        }
        //原生广告
        else if (param instanceof AdParam.Native) {
            return InMobiNativeHelper.class;
        }
        return null;
    }

    @Override
    public void init(Context ctx, Activity activity, String key, String appId, BaseAdProvider.IInitCallback callback) {
        // 初始化超时回调
        Runnable callbackTask = new Runnable() {
            // Timeout path: the app id is marked initialised even though the SDK never answered,
            // and status 4 plus the callback failure happen only when a callback was given.
            public void run() {
                setInited(appId);
                if (callback != null){
                    mInitStatus = 4;
                    mInitFailMessage = "初始化错误 超时";
                    callback.onFail();
                }
            }
        };
        // 30000 ms, so if the SDK does not report within 30 seconds the task above runs.
        ThreadHelper.postWorkHandleThread(callbackTask, 30000L);
        // 初始化
        try {
            // Marks initialisation in progress before the SDK call, which may complete
            // asynchronously.
            setIniting();
            //调试模式下设置GDPR授权信息
            JSONObject consent = new JSONObject();
            // In debug builds an explicit consent object is sent; otherwise the SDK receives an
            // empty JSONObject.
            if (JalnoRenAd.getInstance().getAdConfig().isDebug()) {
                consent.put("gdpr_consent_available", true);
                consent.put("gdpr", "0");
                consent.put("gdpr_consent", "");
            }

            InMobiSdk.init(ctx, appId, consent,new SdkInitializationListener() {
                @Override
                public void onInitializationComplete(Error error) {
                    LogUtil.i(() -> completeLogMessage());
                    if (callbackTask != null) {
                        // Removing the timeout task here stops it from firing after the SDK has
                        // already answered.
                        ThreadHelper.removeWorkHandleThread(callbackTask);
                    }
                    // A null error means success; the age-restricted flag is set before the app id
                    // is marked initialised.
                    if (error == null) {
                        //标记为年龄受限
                        InMobiSdk.setIsAgeRestricted(true);
                        setInited(appId);
                        if (callback != null){
                            callback.onSuccess();
                        }
                    }
                    else {
                        if (callback != null){
                            // On an SDK error, status 4 and the failure message are recorded only
                            // when a callback exists; the error is logged either way.
                            mInitStatus = 4;
                            mInitFailMessage = "初始化错误 " + StackTraceUtil.ex2String(error);
                            callback.onFail();
                        }
                        LogUtil.i(()->errorLogMessage(error));
                    }
                }
                private static String completeLogMessage() {
                    return "InmobiAdSdk onInitializationComplete";
                }
                private static String errorLogMessage(Error error) {
                    return ("InmobiAdSdk fail message:" + error.getMessage());
                }
            });
            //测试模式
            if (JalnoRenAd.getInstance().getAdConfig().isDebug()) {
                // Debug log level is applied after the init call has been made.
                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
            }
        }
        catch( Exception e) {
            // Catches exceptions from building the consent JSON or from starting the SDK; here the
            // failure status is recorded whether or not a callback was given.
            LogUtil.e(()->initLogMessage(), e);
            if (callbackTask != null){
                ThreadHelper.removeWorkHandleThread(callbackTask);
            }
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (callback != null){
                callback.onFail();
            }
        }
    }

    private static String initLogMessage() {
        return "InmobiProvider init";
    }

    @Override
    public String getVersion() {
        // Reports the version string of the linked InMobi SDK.
        return  InMobiSdk.getVersion();
    }

    @Override
    public void updatePersonalData(boolean isAllow) {

    }
}
