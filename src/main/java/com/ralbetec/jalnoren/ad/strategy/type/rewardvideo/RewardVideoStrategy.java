/*
 * Per-placement manager for reward videos, cached in AdCacheManager2 by module name and placement
 * id. getInstance reuses the cached RewardVideoStrategy or creates and stores a new one.
 * createMediationManager builds a RewardVideoAdapter tied to the host listener. showAd delegates
 * to that adapter and records it with setMediationManagerAfterShow only when the show succeeds.
 */
package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdStrategy;
import com.ralbetec.jalnoren.ad.strategy.common.AdStrategyInfo;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager2;

public class RewardVideoStrategy extends BaseAdManager<AdParam.RewardVideo> {

    private RewardVideoStrategy(Context context,  String adModuleName, String placementId) {
        super(context, adModuleName, placementId);
    }
    public static RewardVideoStrategy getInstance(final Context context, String adModuleName, String placementId) {
        BaseAdManager manager = AdCacheManager2.getInstance().getStrategy(adModuleName,placementId);
        // A cached manager of any other type under the same keys is replaced by a new
        // RewardVideoStrategy.
        if (manager==null || !( manager instanceof  RewardVideoStrategy ) ){
            manager = new RewardVideoStrategy(context,adModuleName, placementId);
            AdCacheManager2.getInstance().putStrategy(adModuleName,placementId,manager);
        }
        return (RewardVideoStrategy) manager;
    }

    @Override
    public BaseAdStrategy createMediationManager(AdStrategyInfo strategyInfo) {
        BaseAdStrategy adapter = new RewardVideoAdapter(strategyInfo.getContext());
        adapter.setAdListener(strategyInfo.getHost());
        return adapter;
    }
    public boolean showAd(final Activity mBaseActivity, final RewardVideoEventListener listener) {
        // Returns false without logging when mediationManager is null, unlike NativeStrategy,
        // which logs.
        if (this.mediationManager==null){
            return false;
        }
        boolean result = ((RewardVideoAdapter)(this.mediationManager)).showAdWithListener(mBaseActivity,listener);
        if (result){
            setMediationManagerAfterShow(this.mediationManager);
        }
        return result;
    }

}
