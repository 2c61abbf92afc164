/*
 * Per-placement manager for native ads, cached in AdCacheManager2 by module name and placement id.
 * getInstance returns the cached NativeStrategy or creates and caches a new one.
 * createMediationManager supplies a NativeAdapter bound to the host listener. showNativeAd passes
 * the activity, listener, container and bean to that adapter and, if the show succeeds, records it
 * through setMediationManagerAfterShow.
 */
package com.ralbetec.jalnoren.ad.strategy.type.native_;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdStrategy;
import com.ralbetec.jalnoren.ad.strategy.common.AdStrategyInfo;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager2;

public class NativeStrategy extends BaseAdManager<AdParam.Native> {

    private static String nullManagerMessage() {
        return "show mMediaionGroupManager is null";
    }

    public static NativeStrategy getInstance(Context context, String adModuleName, String placementId) {
        // Any other manager type cached under the same keys is replaced. For example, a
        // RewardVideoStrategy stored for the same module and placement leads to a new
        // NativeStrategy being stored there instead.
        BaseAdManager manager = AdCacheManager2.getInstance().getStrategy(adModuleName, placementId);
        if(manager==null || !(manager instanceof NativeStrategy)){
            manager = new NativeStrategy(context,adModuleName, placementId);
            AdCacheManager2.getInstance().putStrategy(adModuleName,placementId,manager);
        }
        return (NativeStrategy)manager;
    }

    /**
     * The constructor is private, so instances come only from getInstance and are kept in the
     * cache.
     */
    private NativeStrategy(Context context, String adModuleName, String placementId) {
        super(context, adModuleName, placementId);
    }

    @Override
    public BaseAdStrategy createMediationManager(AdStrategyInfo strategyInfo) {
        BaseAdStrategy adapter = new NativeAdapter(strategyInfo.getContext());
        adapter.setAdListener(strategyInfo.getHost());
        return adapter;
    }
    public boolean showNativeAd(final Activity activity, final NativeEventListener listener,
                                final ViewGroup container, final AdNativeBean bNativeContent) {
        if (this.mediationManager ==null){
            LogUtil.eP(adModuleName, "SDK",()->nullManagerMessage());
            return false;
        }
        // The cast holds as long as mediationManager came from createMediationManager, which
        // builds only NativeAdapter.
        boolean result = ((NativeAdapter)this.mediationManager).showAdInContainer(activity,listener,container,bNativeContent);
        if (result){
            setMediationManagerAfterShow(this.mediationManager);
        }
        return result;
    }
}
