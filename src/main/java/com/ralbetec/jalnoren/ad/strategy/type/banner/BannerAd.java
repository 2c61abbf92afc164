/*
 * Banner entry point that hands out one manager per module name and placement id and routes
 * showing into a container the caller supplies. obtain reuses the instance cached in
 * AdCacheManager2, createMediationManager builds the BannerStrategy that loads and shows, and show
 * passes the activity, container and listener on to that strategy.
 */
package com.ralbetec.jalnoren.ad.strategy.type.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdStrategy;
import com.ralbetec.jalnoren.ad.strategy.common.AdStrategyInfo;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager2;

public class BannerAd extends BaseAdManager<AdParam.Banner> {

    // ============================构造/获取============================
    private BannerAd(Context context, String adModuleName, String placementId) {
        // Private, so instances come only through obtain and are registered in the cache.
        super(context, adModuleName, placementId);
    }

    public static BannerAd obtain(Context context, String adModuleName, String placementId) {
        BaseAdManager baseManager = AdCacheManager2.getInstance().getStrategy(adModuleName, placementId);
        // A cached manager of another ad type under the same keys is not reused; a new BannerAd is
        // created and stored under those keys.
        if (baseManager != null && baseManager instanceof BannerAd) {
            return (BannerAd) baseManager;
        }

        BannerAd manager = new BannerAd(context, adModuleName, placementId);
        AdCacheManager2.getInstance().putStrategy(adModuleName, placementId, manager);
        return manager;
    }

    @Override
    public BaseAdStrategy createMediationManager(AdStrategyInfo info) {
        BannerStrategy manager = new BannerStrategy(info.getContext());
        manager.setAdListener(info.getHost());
        return manager;
    }

    public boolean show(Activity activity, ViewGroup container, BannerEventListener listener) {
        BaseAdStrategy manager = mediationManager;
        if (manager == null) {
            LogUtil.eP(adModuleName, "SDK", BannerAd::getNullManagerMessage);
            return false;
        }

        // The cast relies on mediationManager coming from createMediationManager, which builds a
        // BannerStrategy.
        boolean hasShow = ((BannerStrategy) manager).showInContainer(activity, container, listener);
        if (hasShow) {
            // Only a successful show is passed to the base class; a false result skips this call.
            setMediationManagerAfterShow(mediationManager);
        }
        return hasShow;
    }

    private static String getNullManagerMessage(){
        return "show mMediaionGroupManager is null";
    }
}
