/*
 * Keeps one splash strategy per placement id and module name and drives its loads and shows.
 * obtain returns the instance cached in AdCacheManager2, replacing any entry that is missing or of
 * another type; createMediationManager supplies SplashMediationManager instances wired to the host
 * listener. loadSplash stores the caller's callback and wraps it in an AdLoadListener for the base
 * startLoad. showSplash delegates to the current mediation manager, and release drops a manager
 * and reports it as timed out.
 */
package com.ralbetec.jalnoren.ad.strategy.type.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdStrategy;
import com.ralbetec.jalnoren.ad.strategy.common.AdLoadListener;
import com.ralbetec.jalnoren.ad.strategy.common.AdStrategyInfo;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager2;

import java.util.List;

/**
 * 开屏广告加载策略
 */
public class SplashStrategy extends BaseAdManager<AdParam.Splash> {

    /**
     * Only the callback from the latest loadSplash is kept; onRequestStart sends the request id to
     * it.
     */
    private SplashLoadCallback callback;

    private SplashStrategy(Context context, String str, String str2) {
        super(context, str, str2);
    }

    public static SplashStrategy obtain(Context context, String placementId, String adModuleName){
        BaseAdManager oldManager = AdCacheManager2.getInstance().getStrategy(placementId, adModuleName);
        // A cached manager of another type under the same keys is overwritten, not reused.
        if (oldManager == null || !(oldManager instanceof SplashStrategy)) {
            oldManager = new SplashStrategy(context, placementId, adModuleName);
            AdCacheManager2.getInstance().putStrategy(placementId, adModuleName, oldManager);
        }
        return (SplashStrategy) oldManager;
    }

    @Override
    public BaseAdStrategy createMediationManager(AdStrategyInfo adStrategyInfo) {
        BaseAdStrategy manager = new SplashMediationManager(adStrategyInfo.getContext());
        manager.setAdListener(adStrategyInfo.getHost());
        return manager;
    }

    /**
     * 请求开屏广告
     */
    public void loadSplash(Context context, AdPlacement adPlacement, AdParam.Splash adParam, final SplashLoadCallback callback, boolean isLoadOnly) {
        this.callback = callback;
        AdLoadListener adLoadListener = new AdLoadListener() {
            // Auto-refresh is ignored, while failures and results pass straight through to the
            // SplashLoadCallback.
            @Override
            public void onAutoRefreshLoad() {

            }

            @Override
            public void onFail(AdError errorInfo) {
                callback.onAdFail(errorInfo);
            }

            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> result) {
                callback.onAdLoad(param, adUnit, result);
            }
        };
        AdStrategyInfo manaerInfo = new AdStrategyInfo(context, adPlacement, adParam, adLoadListener, isLoadOnly);
        // The caller's context goes into AdStrategyInfo, while the base startLoad receives this
        // strategy's own context field.
        super.startLoad(this.context, manaerInfo);
    }

    /**
     * 展示开屏广告
     *
     * @return 是否展示
     */
    public boolean showSplash(Activity activity, ViewGroup container, SplashEventListener adEventListener) {
        // Returns false, logging an error under the module name, when no mediation manager is
        // present.
        if (mediationManager == null) {
            LogUtil.eP(adModuleName,"SDK",()->("show mMediaionGroupManager is null"));
            return false;
        } else {
            boolean isShow = ((SplashMediationManager) mediationManager).show(activity, container, adEventListener);
            // setMediationManagerAfterShow is skipped when show returns false.
            if (isShow) {
                setMediationManagerAfterShow(mediationManager);
            }
            return isShow;
        }
    }

    @Override
    public void onRequestStart(String requestId) {
        if (callback!=null){
            callback.setRequestId(requestId);
        }
    }

    public void release(String placementId){
        // A null or empty id does nothing. Otherwise the entry is removed whatever its type, but
        // only a SplashMediationManager has its timeout reported and its overtime task removed.
        if (!TextUtils.isEmpty(placementId)) {
            BaseAdStrategy strategy =  mediationManagers.get(placementId);
            mediationManagers.remove(placementId);
            if (strategy!=null &&  strategy instanceof SplashMediationManager) {
                ((SplashMediationManager) strategy).reportTimeout();
                strategy.removeTotalOvertimeTask();
            }
        }
    }
}
