/*
 * Drives one splash placement through the JalnoRenAd singleton. startLoad asks it to load with a
 * SplashListenerAdapter; show stores the caller's container and hands off to the base showAd;
 * showAdImpl then puts the container on the param, attaches the caller's listener and asks
 * JalnoRenAd to show. The adapter splits callbacks in two: load success and request failure go to
 * the base class's AdLoadReporter, while click, close, show, skip, time-over and render failure go
 * to the caller's SplashEventListener. The container field is the state shared by show and
 * showAdImpl, and onCloseAd and onDestroyAd clear it, so a later show must supply a new one.
 */
package com.ralbetec.jalnoren.ad.strategy.type.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdStrategy;
import com.ralbetec.jalnoren.ad.strategy.common.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.event.AdEventTracker;
import com.ralbetec.jalnoren.ad.strategy.manager.EventLogger;
import com.ralbetec.jalnoren.ad.strategy.util.AdTrackInfoHelper;

import java.util.List;

/**
 * PlacementId 订单维度的控制类
 */
public class SplashMediationManager extends BaseAdStrategy<AdParam.Splash> {

    /**
     * Set by show and read by showAdImpl. It is null until show is called and becomes null again
     * after close or destroy.
     */
    private ViewGroup container;

    public SplashMediationManager(Context context) {
        // Hands the base class the splash param class along with the context.
        super(AdParam.Splash.class, context);
    }

    @Override
    public void startLoad(Context context, AdParam.Base adParam, BaseAdStrategy<AdParam.Splash>.AdLoadReporter callback) {
        // The base startLoad runs before the JalnoRenAd request is made. The new adapter keeps
        // this adParam and callback, so the load result is reported against this exact param
        // object.
        super.startLoad(context, adParam, callback);
        IAdListener.SplashListener splashListener = new SplashListenerAdapter(adParam, callback);
        LogUtil.iP_debug(placementId, () -> ("SplashMediationManager loadSplash param:" + System.identityHashCode(adParam) + " SplashMediationManager:" + System.identityHashCode(splashListener)));
        // The cast requires adParam to be an AdParam.Splash. Any other AdParam.Base subtype throws
        // ClassCastException here.
        JalnoRenAd.getInstance().loadSplash(context, (AdParam.Splash) adParam, splashListener);
    }

    @Override
    protected void onCloseAd(Context context, AdParam.Splash adParam) {
        // Closes through JalnoRenAd first, then clears the container from both the param and this
        // manager.
        JalnoRenAd.getInstance().closeSplash(context, adParam);
        if (adParam != null) {
            adParam.setContainer(null);
        }
        container = null;
    }

    /**
     * 展示开屏广告
     * @return 是否展示成功
     */
    public boolean show(Activity activity, ViewGroup container, SplashEventListener splashListener) {
        LogUtil.iP_debug(placementId, () -> ("SplashMediationManager adEventListener " + System.identityHashCode(splashListener) + " SplashMediationManager:" + System.identityHashCode(this)));
        // showAdImpl reads this field, so it has to be set before showAd is called. Passing null
        // here leaves it null for that show.
        this.container = container;
        return super.showAd(activity, splashListener);
    }

    @Override
    protected boolean showAdImpl(Activity activity, AdParam.Splash adParam, BaseAdEventListener splashListener, AdNativeBean adNativeBean) {
        // Fails only when all three hold: there is no container, the bean is non-null, and its
        // provider is not WEMEDIA. For example, a null container with a WEMEDIA bean, or with a
        // null bean, still goes on to showSplash.
        if (container == null && adNativeBean != null && !AdProviderType.WEMEDIA.equals(adNativeBean.getAdProviderType())) {
            LogUtil.eP(placementId, "SDK", () -> "show mLastContainer is null");
            return false;
        }
        // The param's container is only ever overwritten with a non-null one here, so a null
        // container leaves whatever the param already held.
        if (adParam != null && container != null) {
            adParam.setContainer(container);
        }
        // Attaches the caller's listener to the listener JalnoRenAd holds for this param. Without
        // it the adapter's event listener stays null, and click, close, show, skip and time-over
        // events are dropped.
        IAdListener.SplashListener adListener = JalnoRenAd.getInstance().getSplashListener(adParam);
        if (adListener != null && splashListener != null) {
            adListener.setAdEventListener(splashListener);
        }
        // splashListener is handed to showSplash as well as attached above, and the boolean from
        // showSplash becomes this method's result.
        boolean isShow = JalnoRenAd.getInstance().showSplash(activity, adParam, splashListener, adNativeBean);
        return isShow;
    }

    @Override
    public void onDestroyAd(Context context, AdParam.Splash adParam) {
        // Same clearing order as onCloseAd, but the ad is destroyed rather than closed.
        JalnoRenAd.getInstance().destroySplash(context, adParam);
        if (adParam != null) {
            adParam.setContainer(null);
        }
        container = null;
    }

    /**
     * Turns JalnoRenAd callbacks into strategy calls. Load results go to the request callback given
     * at construction. Display events go to the listener set later through setAdEventListener and
     * are dropped while it is null. onFail, onFailAll and onRequest do nothing.
     */
    static class SplashListenerAdapter implements IAdListener.SplashListener {

        /**
         * The param the load was made with. It is echoed back in reportLoaded and supplies the
         * placement id for logging and the param for skip analytics.
         */
        private AdParam.Base baseParam;
        /**
         * Stays null until setAdEventListener is called, as showAdImpl does. Events arriving
         * before then are dropped.
         */
        private SplashEventListener adEventListener;
        private BaseAdStrategy<AdParam.Splash>.AdLoadReporter requestCallback;

        public SplashListenerAdapter(AdParam.Base baseParam, BaseAdStrategy<AdParam.Splash>.AdLoadReporter requestCallback) {
            this.baseParam = baseParam;
            this.requestCallback = requestCallback;
        }

        @Override
        public void setAdEventListener(BaseAdEventListener adEventListener) {
            // The cast means the listener must implement SplashEventListener; any other
            // BaseAdEventListener throws ClassCastException.
            this.adEventListener = (SplashEventListener) adEventListener;
        }

        @Override
        public void onClick(AdProviderType adProvider, BAdInfo bAdInfo) {
            if (adEventListener != null) {
                adEventListener.onClick(bAdInfo);
            }
        }

        @Override
        public void onClose(AdProviderType adProvider,BAdInfo bAdInfo) {
            if (adEventListener != null) {
                adEventListener.onClose(bAdInfo);
            }
        }

        @Override
        public void onFail(AdProviderType adProvider, int code, String msg) {

        }

        @Override
        public void onFailAll(int code, String msg) {

        }

        @Override
        public void onLoad(AdProviderType adProvider, BAdInfo bAdInfo) {
            if (requestCallback != null) {
                // The beans come from the BAdInfo, but they are reported with the param captured
                // at construction.
                List<AdNativeBean> list = bAdInfo.getAdNativeBeanListForLoad();
                requestCallback.reportLoaded(baseParam, list);
            }
        }

        @Override
        public void onRenderFail(AdProviderType adProvider, BAdInfo bAdInfo, int code, String msg) {
            if (adEventListener != null) {
                // Wraps the provider's numeric code as text under the fixed code 312. For example,
                // provider code 40020 with message m becomes createError("312", "40020", m).
                adEventListener.onRenderFail(bAdInfo, AdErrorFactory.createError("312", String.valueOf(code), msg));
            }
        }

        @Override
        public void onRequest(AdProviderType adProvider) {

        }

        @Override
        public void onRequestFail(AdProviderType adProvider, int code, String msg) {
            if (requestCallback != null) {
                // Request failures go to the load reporter, not the event listener, under the
                // fixed code 501 with the provider code as text.
                requestCallback.reportError(AdErrorFactory.createError("501", String.valueOf(code), msg));
            }
        }

        /**
         * 开屏广告展示回调
         */
        @Override
        public void onShow(AdProviderType adProvider,BAdInfo bAdInfo) {
            // Logs the listener's identity hash, which is 0 when no listener is attached.
            LogUtil.iP_debug(baseParam.getPlacementId(), () -> "SplashMediationManager loadAd onShow:" + System.identityHashCode(adEventListener));
            if (adEventListener != null) {
                adEventListener.onShow(bAdInfo);
            }
        }

        @Override
        public void onSkip(AdProviderType adProvider, BAdInfo bAdInfo) {
            if (adEventListener != null) {
                adEventListener.onSkip(bAdInfo);
            }
            // Skip analytics are recorded even when no event listener is attached, tagged with the
            // load param and the BAdInfo's ad unit.
            AdEventTracker.getInstance().getAnalyticsEvent().splashSkip(baseParam,bAdInfo.getAdUnit());
        }

        @Override
        public void onTimeOver(AdProviderType adProvider, BAdInfo bAdInfo) {
            if (adEventListener != null) {
                adEventListener.onTimeOver(bAdInfo);
            }
        }
    }
    /**
     * Called by SplashStrategy.release. Sets both inherited result flags to true and logs a 301
     * error whose tracking info is built from the inherited request, placement and provider
     * fields.
     */
    public void reportTimeout() {
        LogUtil.iP(placementId,"SDK",()->("callbackTimeout"));
        isTotalOverTime = true;
        hasReturnResult = true;
        EventLogger.logError(AdTrackInfoHelper.createTrackInfo(requestId, placementId, placement, null, providerTypeNames, currentHierarchy, adSourceFlag, 0, null), AdErrorFactory.createError("301"));
    }
}
