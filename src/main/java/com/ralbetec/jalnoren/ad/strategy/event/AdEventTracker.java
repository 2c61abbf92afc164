/*
 * Routes ad lifecycle callbacks to analytics by replacing the SDK's global AllAdListener with a
 * wrapper. The wrapper first forwards each callback to whatever listener was configured before,
 * then records click, show, load and render-fail events through an IAnalyticsEvent. The wrapper is
 * installed once, when getInstance first builds the singleton, so the ad config must already exist
 * by then. A listener set on the config afterwards replaces the wrapper.
 */
package com.ralbetec.jalnoren.ad.strategy.event;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEvent;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/**
 * Intro:代理监听类
 */
public class AdEventTracker {

    /**
     * Created lazily on the first getInstance call; its construction is what installs the wrapping
     * listener.
     */
    private static AdEventTracker instance;
    private IAnalyticsEvent analyticsEvent;

    private AdEventTracker() {
        if (JalnoRenAd.getInstance().getAnalyticsEventRecorder() != null) {
            analyticsEvent = new DefaultAnalyticsEvent();
        } else {
            analyticsEvent = new DefaultAnalyticsEvent();
        }

        // Captured before the replacement so the wrapper can chain to it; it may be null, hence
        // the null check in each callback.
        final IAdListener.AllAdListener existingListener =
                JalnoRenAd.getInstance().getAdConfig().getAllAdListener();
        //公共操作
        JalnoRenAd.getInstance().getAdConfig().setAllAdListener(new IAdListener.AllAdListener() {
            @Override
            public void onClick(AdParam.Base adParam, AdPlacement.AdUnit used) {
                if (existingListener != null) {
                    existingListener.onClick(adParam, used);
                }
                analyticsEvent.click(adParam,used);
                // Both calls run on every click, and clickDuplicateRemove gets the same arguments
                // as click.
                analyticsEvent.clickDuplicateRemove(adParam,used);
            }

            @Override
            public void onShow(AdParam.Base adParam, AdPlacement.AdUnit used) {
                if (existingListener != null) {
                    existingListener.onShow(adParam, used);
                }
                analyticsEvent.show(adParam,used);
            }

            @Override
            public void onRequest(AdParam.Base adParam, AdPlacement.AdUnit used) {
                if (existingListener != null) {
                    existingListener.onRequest(adParam, used);
                }
                analyticsEvent.load(adParam,used);
            }

            @Override
            public void onRenderFail(AdParam.Base adParam, AdPlacement.AdUnit used, int errorCode, String errorMsg) {
                if (existingListener != null) {
                    existingListener.onRenderFail(adParam, used, errorCode, errorMsg);
                }
                analyticsEvent.renderFail(adParam,used,errorCode,errorMsg);
            }


            // Request failures and loads are only forwarded; no analytics event is recorded for
            // them.
            @Override
            public void onRequestFail(AdParam.Base adParam, AdPlacement.AdUnit used, int errorCode, String errorMsg) {
                if (existingListener != null) {
                    existingListener.onRequestFail(adParam, used, errorCode, errorMsg);
                }
            }

            @Override
            public void onLoad(AdParam.Base adParam, AdPlacement.AdUnit used,
                               List<AdNativeBean> adNativeBeanList, long adSize) {
                if (existingListener != null) {
                    existingListener.onLoad(adParam, used,adNativeBeanList,adSize);
                }
            }

        });

    }

    /**
     * Synchronized so concurrent first calls build one instance and install the wrapper once; a
     * second install would wrap the first wrapper and record each event twice.
     */
    public synchronized static AdEventTracker getInstance() {
        if (instance == null) {
            instance = new AdEventTracker();
        }
        return instance;
    }

    public IAnalyticsEvent getAnalyticsEvent() {
        return analyticsEvent;
    }


}
