/*
 * Keeps one full video strategy per version name and placement in AdCacheManager2. It creates a
 * FullVideoMediationManager for each load and routes show requests to the current one. Callers
 * obtain it through getInstance, and showAd returns false while no mediation manager is set.
 */
package com.ralbetec.jalnoren.ad.strategy.type.fullvideo;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdStrategy;
import com.ralbetec.jalnoren.ad.strategy.common.AdStrategyInfo;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager2;

/**
 * 作用：全屏视频广告业务
 */
public class FullVideoStrategy extends BaseAdManager<AdParam.FullVideo> {

    private FullVideoStrategy(Context context, String appVersion, String placementId) {
        super(context, appVersion, placementId);
    }

    /**
     * A cached entry of another type under the same key is not reused. If an InterstitialStrategy
     * is stored for (V, P), this call builds a new FullVideoStrategy and puts it under (V, P).
     */
    public static FullVideoStrategy getInstance(Context context, String versionName, String placementId) {
        BaseAdManager checkedManager = AdCacheManager2.getInstance().getStrategy(versionName, placementId);
        FullVideoStrategy fullVideoManager;
        if (checkedManager == null || !(checkedManager instanceof FullVideoStrategy)) {
            fullVideoManager = new FullVideoStrategy(context, versionName, placementId);
            AdCacheManager2.getInstance().putStrategy(versionName, placementId, fullVideoManager);
        } else {
            fullVideoManager = (FullVideoStrategy) checkedManager;
        }
        return fullVideoManager;
    }

    @Override
    public BaseAdStrategy<AdParam.FullVideo> createMediationManager(AdStrategyInfo adInfo) {
        // A new manager is made on every call, and it receives the host from adInfo as its ad
        // listener.
        BaseAdStrategy<AdParam.FullVideo> mediationManager = new FullVideoMediationManager(adInfo.getContext());
        mediationManager.setAdListener(adInfo.getHost());
        return mediationManager;
    }

    /**
     * @param activity         展示广告的 activity
     * @param fullVideoManager 广告事件回调
     * @return 是否展示成功
     */
    public boolean showAd(Activity activity, FullVideoEventListener fullVideoManager) {
        if (mediationManager == null) {
            return false;
        }
        // The cast assumes mediationManager came from createMediationManager;
        // setMediationManagerAfterShow is called only when the show returns true.
        boolean showAd = ((FullVideoMediationManager) mediationManager).showAd(activity, fullVideoManager);
        if (showAd) {
            setMediationManagerAfterShow(mediationManager);
        }
        return showAd;
    }
}
