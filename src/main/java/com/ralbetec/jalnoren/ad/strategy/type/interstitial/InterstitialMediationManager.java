/*
 * Loads, shows, closes and destroys interstitial ads through the JalnoRenAd singleton, turning its
 * provider callbacks into load reports and InterstitialEventListener events. startLoad creates a
 * new callback for each load, reports loaded native beans or request failures to the
 * AdLoadReporter, and passes the callback to loadInterstitial. Later, showAdImpl finds the SDK's
 * callback for the activity and parameters, binds the caller's listener to it and calls
 * showInterstitial; until then, display events are dropped. Debug logs print the identity hash
 * codes of the manager, callback and listener so their pairing can be traced per placement.
 */
package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdStrategy;
import com.ralbetec.jalnoren.ad.strategy.common.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.event.AdEventTracker;

import java.util.List;

/**
 * 作用：插屏广告mediationManager
 */
public class InterstitialMediationManager extends BaseAdStrategy<AdParam.Interstitial> {

    public InterstitialMediationManager(Context context) {
        super(AdParam.Interstitial.class, context);
    }

    @Override
    public void startLoad(Context context, AdParam.Base adParam, BaseAdStrategy<AdParam.Interstitial>.AdLoadReporter loader) {
        super.startLoad(context, adParam, loader);
        // identityHashCode tells manager instances apart, since the strategy creates a new manager
        // for each load under one placement.
        LogUtil.iP_debug(placementId, () -> "InterstitialMediationManager loadAd InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this));

        IAdListener.InterstitialListener interstitialListener = new IAdListener.InterstitialListener() {

            // Null until setAdEventListener runs; the logs then print identityHashCode(null),
            // which is 0, so a 0 in the onLoad or onShow logs means no listener was bound yet.
            private InterstitialEventListener eventListener;

            @Override
            public void onRequest(AdProviderType type) {

            }

            @Override
            public void onRequestFail(AdProviderType type, int errorCode, String msg) {
                if (loader != null) {
                    // Request failures carry the fixed code "501" with the provider code as a
                    // string; for example, 3 becomes "3".
                    loader.reportError(AdErrorFactory.createError("501", String.valueOf(errorCode), msg));
                }
            }

            @Override
            public void onLoad(AdProviderType type, BAdInfo bAdInfo) {
                LogUtil.iP_debug(placementId, () -> "InterstitialMediationManager onLoad InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(eventListener));
                if (loader != null) {
                    // The loader gets the native beans from bAdInfo, so bAdInfo must be non-null
                    // whenever a loader exists, or getAdNativeBeanListForLoad throws
                    // NullPointerException.
                    List<AdNativeBean> pSpaceInfo = bAdInfo.getAdNativeBeanListForLoad();
                    loader.reportLoaded(adParam, pSpaceInfo);
                }
            }

            // Failure callbacks other than onRequestFail do not reach the loader.
            @Override
            public void onFail(AdProviderType type, int errorCode, String msg) {
            }

            @Override
            public void onFailAll(int errorCode, String msg) {

            }

            @Override
            public void onShow(AdProviderType type, BAdInfo bAdInfo) {
                LogUtil.iP_debug(placementId, () -> "InterstitialMediationManager onShow InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(eventListener));
                if (eventListener != null) {
                    eventListener.onShow(bAdInfo);
                }
            }

            @Override
            public void onClick(AdProviderType type, BAdInfo bAdInfo) {
                if (eventListener != null) {
                    eventListener.onClick(bAdInfo);
                }
            }

            @Override
            public void onClose(AdProviderType type, BAdInfo bAdInfo) {
                LogUtil.iP_debug(placementId, () -> "InterstitialMediationManager onClose InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(eventListener));
                if (eventListener != null) {
                    eventListener.onClose(bAdInfo);
                }
                // The close is recorded for analytics even when no event listener was bound, and
                // only after any bound listener has been told.
                AdEventTracker.getInstance().getAnalyticsEvent().interstitialClose(adParam);
            }

            @Override
            public void onRenderFail(AdProviderType type, BAdInfo bAdInfo, int errorCode, String msg) {
                if (eventListener != null) {
                    // Render failures use the fixed code "312" and are delivered only to the bound
                    // listener.
                    eventListener.onRenderFail(bAdInfo, AdErrorFactory.createError("312", String.valueOf(errorCode), msg));
                }
            }

            @Override
            public void setAdEventListener(BaseAdEventListener baseAdEventListener) {
                // Throws ClassCastException unless given an InterstitialEventListener; the stack
                // print and the log record who bound it and to which callback instance.
                this.eventListener = (InterstitialEventListener) baseAdEventListener;
                StackTraceUtil.printStack(placementId);
                LogUtil.iP_debug(placementId, () -> "InterstitialMediationManager setAdEventListener InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(eventListener) + ",interstitialListener:" + System.identityHashCode(this));
            }
        };

        LogUtil.iP_debug(placementId, () -> "InterstitialMediationManager loadAd interstitialListener:" + System.identityHashCode(interstitialListener));

        JalnoRenAd.getInstance().loadInterstitial(context, (AdParam.Interstitial) adParam, interstitialListener);
    }

    @Override
    protected void onCloseAd(Context context, AdParam.Interstitial adParam) {
        // Unlike the full video manager, a close request here is forwarded to closeInterstitial.
        JalnoRenAd.getInstance().closeInterstitial(context, adParam);
    }

    @Override
    protected boolean showAdImpl(Activity activity, AdParam.Interstitial adParam, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        // The lookup uses the activity as well as adParam. If either the callback or the listener
        // is null, binding is skipped, but showInterstitial still runs and receives the listener
        // and adNativeBean directly.
        IAdListener.InterstitialListener interstitialListener = JalnoRenAd.getInstance().getInterstitialListener(activity, adParam);
        LogUtil.iP_debug(placementId, () -> "InterstitialMediationManager show InterstitialMediationManager " + System.identityHashCode(InterstitialMediationManager.this) + ",adEventListener:" + System.identityHashCode(baseAdEventListener) + ",interstitialListener:" + System.identityHashCode(interstitialListener));
        if (interstitialListener != null && baseAdEventListener != null) {
            // Binding happens before showInterstitial, so callbacks fired during the show reach
            // the listener.
            interstitialListener.setAdEventListener(baseAdEventListener);
        }
        return JalnoRenAd.getInstance().showInterstitial(activity, adParam, baseAdEventListener, adNativeBean);
    }

    /**
     * Typed overload that keeps the listener an InterstitialEventListener, matching the cast in
     * setAdEventListener.
     */
    public boolean showAd(Activity activity, InterstitialEventListener interstitialEventListener) {
        LogUtil.iP_debug(placementId, () -> "InterstitialMediationManager show InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(interstitialEventListener));
        return super.showAd(activity, interstitialEventListener);
    }

    @Override
    public void onDestroyAd(Context context, AdParam.Interstitial adParam) {
        // Destruction is delegated to destroyInterstitial for these parameters.
        JalnoRenAd.getInstance().destroyInterstitial(context, adParam);
    }
}
