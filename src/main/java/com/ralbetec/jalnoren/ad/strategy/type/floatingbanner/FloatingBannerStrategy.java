/*
 * Loads and shows floating banner ads through the JalnoRenAd singleton. startLoad registers an
 * anonymous listener that sends load success, or a 501 error, to the reporter. The same listener
 * forwards show, close, click and render-fail events, with render errors coded 312, to whatever
 * event listener is later attached. showWithListener enters the base showAd, and showAdImpl
 * attaches the caller's listener to the one JalnoRenAd holds for the ad parameters before showing.
 */
package com.ralbetec.jalnoren.ad.strategy.type.floatingbanner;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdStrategy;
import com.ralbetec.jalnoren.ad.strategy.common.AdErrorFactory;

/**
 * Floating banner needs no container, so close and destroy only delegate to JalnoRenAd.
 */
public class FloatingBannerStrategy extends BaseAdStrategy<AdParam.FloatingBanner> {

    public FloatingBannerStrategy(Context context) {
        super(AdParam.FloatingBanner.class, context);
    }

    /**
     * The anonymous listener captures this call's adParam and reporter, so each load gets its own
     * listener.
     */
    @Override
    public void startLoad(Context context, AdParam.Base adParam, BaseAdStrategy<AdParam.FloatingBanner>.AdLoadReporter reporter) {
        super.startLoad(context, adParam, reporter);

        IAdListener.FloatingBannerListener adListener = new IAdListener.FloatingBannerListener() {
            // Stays null until setAdEventListener is called, so events that arrive before then are
            // dropped.
            private FloatingBannerEventListener eventListener;

            @Override
            public void setAdEventListener(BaseAdEventListener eventListener) {
                // Throws ClassCastException for a listener that is not a
                // FloatingBannerEventListener.
                this.eventListener = (FloatingBannerEventListener) eventListener;
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {

            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
                if (reporter != null) {
                    // Reports success with a null native-bean list, unlike the banner adapter,
                    // which passes the beans from adInfo; adInfo is neither checked nor used here.
                    reporter.reportLoaded(adParam, null);
                }
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int errCode, String errMsg) {
                if (reporter != null) {
                    // The provider's numeric code travels as text under the fixed code 501; for
                    // example, errCode 40 becomes "40".
                    reporter.reportError(AdErrorFactory.createError("501", String.valueOf(errCode), errMsg));
                }
            }

            // onFail and onFailAll do nothing, so only onRequestFail reaches the reporter.
            @Override
            public void onFail(AdProviderType adProviderType, int errCode, String errMsg) {

            }

            @Override
            public void onFailAll(int errCode, String errMsg) {

            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo adInfo) {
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
                    // Render failures are wrapped with code 312 and passed on together with the ad
                    // info.
                    eventListener.onRenderFail(adInfo, AdErrorFactory.createError("312", String.valueOf(errCode), errMsg));
                }
            }
        };
        JalnoRenAd.getInstance().loadFloatingBanner(context, (AdParam.FloatingBanner) adParam, adListener);
    }

    @Override
    protected void onCloseAd(Context context, AdParam.FloatingBanner adParam) {
        JalnoRenAd.getInstance().closeFloatingBanner(context, adParam);
    }

    @Override
    protected boolean showAdImpl(Activity activity, AdParam.FloatingBanner adParam, BaseAdEventListener eventListener, AdNativeBean nativeBean) {
        // Uses the listener JalnoRenAd stores for adParam, so the caller's listener receives the
        // events of this show.
        IAdListener.FloatingBannerListener listener = JalnoRenAd.getInstance().getFloatingBannerListener(adParam);
        if (listener != null && eventListener != null) {
            listener.setAdEventListener(eventListener);
        }
        return JalnoRenAd.getInstance().showFloatingBanner(activity, adParam, eventListener, nativeBean);
    }

    public boolean showWithListener(Activity activity, FloatingBannerEventListener eventListener) {
        // Typed entry point that limits the listener to a FloatingBannerEventListener before
        // calling the base showAd.
        return super.showAd(activity, eventListener);
    }

    @Override
    public void onDestroyAd(Context context, AdParam.FloatingBanner adParam) {
        JalnoRenAd.getInstance().destroyFloatingBanner(context, adParam);
    }
}
