/*
 * Loads and shows banner ads through the JalnoRenAd singleton and remembers the container the ad
 * goes into. startLoad hands JalnoRenAd a BannerListenerAdapter wrapping the load reporter.
 * showInContainer stores the container and defers to the base showAd, and showAdImpl is the hook
 * where that container and the caller's listener are applied. Close and destroy clear the
 * container from both this object and the ad parameters. The adapter turns callbacks into load
 * reports, with errors coded 501, and into events for the listener attached at show time, with
 * render errors coded 312.
 */
package com.ralbetec.jalnoren.ad.strategy.type.banner;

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

public class BannerStrategy extends BaseAdStrategy<AdParam.Banner> {
    /**
     * Set by showInContainer before each show and cleared on close or destroy; null means no
     * container is held.
     */
    private ViewGroup container;

    public BannerStrategy(Context context) {
        super(AdParam.Banner.class, context);
    }

    @Override
    protected void onCloseAd(Context context, AdParam.Banner adParam) {
        JalnoRenAd.getInstance().closeBanner(context, adParam);
        // showAdImpl also stores the container on adParam, so it must be cleared there as well as
        // in the field.
        if (adParam != null) {
            adParam.setContainer(null);
        }
        container = null;
    }

    @Override
    public void startLoad(Context context, AdParam.Base adParam, BaseAdStrategy<AdParam.Banner>.AdLoadReporter reporter) {
        super.startLoad(context, adParam, reporter);
        BannerListenerAdapter adListener = new BannerListenerAdapter(adParam, reporter);
        JalnoRenAd.getInstance().loadBanner(context, (AdParam.Banner) adParam, adListener);
    }

    public boolean showInContainer(Activity activity, ViewGroup container, BannerEventListener eventListener) {
        // Stored before showAd so showAdImpl can read it; a later call with another container
        // replaces it.
        this.container = container;
        return super.showAd(activity, eventListener);
    }

    @Override
    protected boolean showAdImpl(Activity activity, AdParam.Banner adParam, BaseAdEventListener eventListener, AdNativeBean nativeBean) {
        // A missing container fails the show only when a native bean exists and its provider is
        // not WEMEDIA. With no native bean, or with a WEMEDIA bean, the show goes on to showBanner
        // without a container.
        if (container == null) {
            if (nativeBean != null && !AdProviderType.WEMEDIA.equals(nativeBean.getAdProviderType())) {
                LogUtil.eP(placementId, "SDK", BannerStrategy::getNullContainerMessage);
                return false;
            }
        }

        if (adParam != null && container != null) {
            adParam.setContainer(container);
        }

        // Attaches the caller's listener to the banner listener JalnoRenAd returns for this
        // adParam, so that listener's show, click and close callbacks reach the caller.
        IAdListener.BannerListener listener = JalnoRenAd.getInstance().getBannerListener(adParam);
        if (listener != null && eventListener != null) {
            listener.setAdEventListener(eventListener);
        }
        return JalnoRenAd.getInstance().showBanner(activity, adParam, eventListener, nativeBean);
    }

    @Override
    public void onDestroyAd(Context context, AdParam.Banner adParam) {
        JalnoRenAd.getInstance().destroyBanner(context, adParam);
        if (adParam != null) {
            adParam.setContainer(null);
        }
        container = null;
    }

    private static String getNullContainerMessage(){
        return "show mLastContainer is null";
    }

    /**
     * Bridges JalnoRenAd banner callbacks to the load reporter given at load time and to the event
     * listener attached at show time.
     */
    static class BannerListenerAdapter implements IAdListener.BannerListener {
        private AdParam.Base adParam;
        private BannerEventListener eventListener;
        private BaseAdStrategy<AdParam.Banner>.AdLoadReporter loadCallback;

        public BannerListenerAdapter(AdParam.Base adParam, BaseAdStrategy<AdParam.Banner>.AdLoadReporter loadCallback) {
            this.adParam = adParam;
            this.loadCallback = loadCallback;
        }

        /**
         * The cast throws ClassCastException for a listener that is not a BannerEventListener.
         */
        @Override
        public void setAdEventListener(BaseAdEventListener eventListener) {
            this.eventListener = (BannerEventListener) eventListener;
        }

        @Override
        public void onRequest(AdProviderType adProviderType) {

        }

        @Override
        public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
            // A null adInfo produces no load report at all.
            if (loadCallback != null && adInfo != null) {
                loadCallback.reportLoaded(adParam, adInfo.getAdNativeBeanListForLoad());
            }
        }

        @Override
        public void onRequestFail(AdProviderType adProviderType, int errCode, String errMsg) {
            if (loadCallback != null) {
                // A provider request failure becomes a load error coded 501, with the provider's
                // code as text; for example, errCode 3 becomes "3".
                loadCallback.reportError(AdErrorFactory.createError("501", String.valueOf(errCode), errMsg));
            }
        }

        @Override
        public void onFail(AdProviderType adProviderType, int errCode, String errMsg) {

        }

        @Override
        public void onFailAll(int errCode, String errMsg) {

        }

        @Override
        public void onShow(AdProviderType adProviderType, BAdInfo adInfo) {
            // Event callbacks are dropped until setAdEventListener has been called.
            if (eventListener != null) {
                eventListener.onShow(adInfo);
            }
        }

        @Override
        public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {
            if (eventListener != null) {
                eventListener.onClose(adInfo);
            }
        }

        @Override
        public void onClick(AdProviderType adProviderType, BAdInfo adInfo) {
            if (eventListener != null) {
                eventListener.onClick(adInfo);
            }
        }

        @Override
        public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int errCode, String errMsg) {
            if (eventListener != null) {
                // Render failures use code 312, kept apart from the 501 load errors.
                eventListener.onRenderFail(adInfo, AdErrorFactory.createError("312", String.valueOf(errCode), errMsg));
            }
        }
    }
}
