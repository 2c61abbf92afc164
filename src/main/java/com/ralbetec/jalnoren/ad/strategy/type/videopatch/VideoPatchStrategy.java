/*
 * Keeps one video patch strategy per placement id and module name and shows through its mediation
 * manager. obtain reuses the instance cached in AdCacheManager2, or replaces it when it is missing
 * or of another type. createMediationManager supplies VideoPatchMediationManager instances wired
 * to the host listener, and showVideoPatch delegates to the current manager.
 */
package com.ralbetec.jalnoren.ad.strategy.type.videopatch;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdStrategy;
import com.ralbetec.jalnoren.ad.strategy.common.AdStrategyInfo;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager2;

/**
 * 加载策略
 */
public class VideoPatchStrategy extends BaseAdManager<AdParam.VideoPatch> {

    private VideoPatchStrategy(Context context, String str, String str2) {
        super(context, str, str2);
    }

    public static VideoPatchStrategy obtain(Context context, String placementId, String adModuleName) {
        BaseAdManager oldManager = AdCacheManager2.getInstance().getStrategy(placementId, adModuleName);
        // A cached manager of another type under the same keys is overwritten with a new
        // VideoPatchStrategy.
        if (oldManager == null || !(oldManager instanceof VideoPatchStrategy)) {
            oldManager = new VideoPatchStrategy(context, placementId, adModuleName);
            AdCacheManager2.getInstance().putStrategy(placementId, adModuleName, oldManager);
        }
        return (VideoPatchStrategy) oldManager;
    }

    @Override
    public BaseAdStrategy createMediationManager(AdStrategyInfo adStrategyInfo) {
        BaseAdStrategy manager = new VideoPatchMediationManager(adStrategyInfo.getContext());
        // The new manager gets the host from AdStrategyInfo as its ad listener.
        manager.setAdListener(adStrategyInfo.getHost());
        return manager;
    }

    /**
     * 展示视频贴片广告
     */
    public boolean showVideoPatch(Activity activity, ViewGroup container, VideoPatchEventListener videoPatchAdEventListener) {
        // Returns false, logging an error under the module name, when no mediation manager is
        // present.
        if (mediationManager == null) {
            LogUtil.eP(adModuleName, "SDK", () -> ("show mMediaionGroupManager is null"));
            return false;
        } else {
            // The cast requires mediationManager to be a VideoPatchMediationManager.
            // setMediationManagerAfterShow runs only when show returns true.
            boolean isShow = ((VideoPatchMediationManager) mediationManager).show(activity, container, videoPatchAdEventListener);
            if (isShow) {
                setMediationManagerAfterShow(mediationManager);
            }
            return isShow;
        }
    }
}
