/*
 * Floating banner entry point. obtain returns the manager cached in AdCacheManager2 for the module
 * name and placement id, or creates and stores a new one. createMediationManager builds the
 * FloatingBannerStrategy, and show forwards to that strategy without any container.
 */
package com.ralbetec.jalnoren.ad.strategy.type.floatingbanner;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdStrategy;
import com.ralbetec.jalnoren.ad.strategy.common.AdStrategyInfo;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager2;

public class FloatingBannerAd extends BaseAdManager<AdParam.FloatingBanner> {

    // ============================构造/获取============================
    private FloatingBannerAd(Context context, String adModuleName, String placementId) {
        super(context, adModuleName, placementId);
    }

    public static FloatingBannerAd obtain(Context context, String adModuleName, String placementId) {
        BaseAdManager baseManager = AdCacheManager2.getInstance().getStrategy(adModuleName, placementId);
        // A cached entry of another ad type is not reused; a new FloatingBannerAd is stored under
        // the same keys.
        if (baseManager != null && baseManager instanceof FloatingBannerAd) {
            return (FloatingBannerAd) baseManager;
        }

        FloatingBannerAd manager = new FloatingBannerAd(context, adModuleName, placementId);
        AdCacheManager2.getInstance().putStrategy(adModuleName, placementId, manager);
        return manager;
    }

    @Override
    public BaseAdStrategy createMediationManager(AdStrategyInfo info) {
        FloatingBannerStrategy manager = new FloatingBannerStrategy(info.getContext());
        manager.setAdListener(info.getHost());
        return manager;
    }

    public boolean show(Activity activity, FloatingBannerEventListener listener) {
        BaseAdStrategy manager = mediationManager;
        // Returns false without logging when no strategy exists yet.
        if (manager == null) {
            return false;
        }

        // The cast assumes the strategy came from createMediationManager, which builds a
        // FloatingBannerStrategy.
        boolean hasShow = ((FloatingBannerStrategy) manager).showWithListener(activity, listener);
        // setMediationManagerAfterShow runs only after a successful show.
        if (hasShow) {
            setMediationManagerAfterShow(mediationManager);
        }
        return hasShow;
    }
}
