package com.ralbetec.jalnoren.ad.ironsource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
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
     * Receives the revenue of one impression, as reported by the SDK impression listener.
     */
    public interface ShowRevenueCallback {
        void onRevenue(double revenue);
    }

    /**
     * Static and shared by all helpers. It holds one callback per ad unit id, so a second
     * registration for the same id replaces the first. Access is not synchronized.
     */
    private static Map<String, ShowRevenueCallback> showRevenueMap = new HashMap<>();
    /**
     * Null callbacks are ignored. A null id is accepted as a HashMap key.
     */
    public static void addShowRevenueCallback(String adUnitId, ShowRevenueCallback callback) {
        if (callback != null) {
            showRevenueMap.put(adUnitId, callback);
        }
    }

    /**
     * Removes whatever callback is stored for the id, not only the one passed in. The argument
     * only serves as a null guard.
     */
    public static void removeShowRevenueCallback(String adUnitId, ShowRevenueCallback callback) {
        if (callback != null) {
            showRevenueMap.remove(adUnitId);
        }
    }

    private static String getTag() {
        return "IronSourceProvider init";
    }

    @Override
    public void init(Context context, Activity activity, String appId, String adUnitId, IInitCallback callback) {
        final String appKey = appId;
        final IInitCallback initCallBack = callback;
        // If init has not finished within 30 seconds, the app id is marked inited anyway and a
        // timeout failure is reported. The status and message are set only when a callback exists.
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
            IronSource.addImpressionDataListener(new ImpressionDataListener() {
                @Override
                public void onImpressionSuccess(ImpressionData impressionData) {
                    if (impressionData == null) {
                        return;
                    }
                    Double revenue = impressionData.getRevenue();
                    String instanceId = impressionData.getInstanceId();
                    // Helpers register under their ad unit id, so only impressions whose instance
                    // id equals that id are forwarded.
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
            // The privacy metadata and consent above are set before this init call.
            IronSource.initISDemandOnly(context, appId);
            // Cancels the timeout so it cannot report a failure after success.
            ThreadHelper.removeWorkHandleThread(timeoutRunnable);
            setInited(appId);
            if (initCallBack != null) {
                initCallBack.onSuccess();
            }
        } catch (Exception e) {
            LogUtil.e(IronSourceProvider::getTag, e);
            // Cancels the timeout so the failure is reported only once. On this path the app id is
            // not marked inited.
            ThreadHelper.removeWorkHandleThread(timeoutRunnable);
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (initCallBack != null) {
                initCallBack.onFail();
            }
        }
    }

    @Override
    public void init(Context context, AdConfig adConfig) {
        // Already inited or empty app ids are skipped. The ad unit id passed on is empty.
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

    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        if (adParam instanceof AdParam.RewardVideo) {
            return IronSourceRewardVideoHelper.class;
        }
        if (adParam instanceof AdParam.Interstitial) {
            // Only hybrid type 0 interstitials get a helper. Every other param returns null.
            if (adParam.getHybridType() == 0) {
                return IronSourceInterstitialHelper.class;
            }
        }
        return null;
    }
}
