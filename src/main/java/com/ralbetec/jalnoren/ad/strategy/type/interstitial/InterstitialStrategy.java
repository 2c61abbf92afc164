/*
 * Keeps one interstitial strategy per version name and placement in AdCacheManager2. It creates an
 * InterstitialMediationManager for each load and sends show requests to the current one. Unlike
 * the full video path, each new manager is also told about this strategy through onCacheReady, and
 * a show without a manager logs an error before returning false.
 */
package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdStrategy;
import com.ralbetec.jalnoren.ad.strategy.common.AdStrategyInfo;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager2;

/**
 * 作用：插屏广告业务
 */
public class InterstitialStrategy extends BaseAdManager<AdParam.Interstitial> {

    private InterstitialStrategy(Context context, String appVersion, String placementId) {
        super(context, appVersion, placementId);
    }

    /**
     * An entry of any other type under the same key is not reused; a new InterstitialStrategy is
     * built and put under that key. For example, a FullVideoStrategy cached for (V, P) leads to a
     * fresh instance here.
     */
    public static InterstitialStrategy getInstance(Context context, String versionName, String placementId) {
        BaseAdManager checkedManager = AdCacheManager2.getInstance().getStrategy(versionName, placementId);
        InterstitialStrategy interstitialLoadManager;
        if (checkedManager == null || !(checkedManager instanceof InterstitialStrategy)) {
            interstitialLoadManager = new InterstitialStrategy(context, versionName, placementId);
            AdCacheManager2.getInstance().putStrategy(versionName, placementId, interstitialLoadManager);
        } else {
            interstitialLoadManager = (InterstitialStrategy) checkedManager;
        }
        return interstitialLoadManager;
    }

    @Override
    public BaseAdStrategy createMediationManager(AdStrategyInfo adInfo) {
        InterstitialMediationManager mediationManager = new InterstitialMediationManager(adInfo.getContext());
        mediationManager.setAdListener(adInfo.getHost());
        // The strategy is passed to the new manager's onCacheReady right after its host listener
        // is set.
        mediationManager.onCacheReady(this);
        LogUtil.iP_debug(adModuleName, () -> "InterstitialAdLoadManager new interstitialMediationManager:" + System.identityHashCode(mediationManager));
        return mediationManager;
    }

    /**
     * @param activity                 展示广告的 activity
     * @param interstitialEventManager 广告事件回调
     * @return 是否展示成功
     */
    public boolean showAd(Activity activity, InterstitialEventListener interstitialEventManager) {
        if (mediationManager == null) {

            LogUtil.eP(adModuleName, "SDK", () -> "show mMediaionGroupManager is null");
            return false;
        }
        // The cast expects the manager built by createMediationManager; only a true result calls
        // setMediationManagerAfterShow.
        boolean showAd = ((InterstitialMediationManager) mediationManager).showAd(activity, interstitialEventManager);
        if (showAd) {
            setMediationManagerAfterShow(mediationManager);
        }
        return showAd;
    }
}
