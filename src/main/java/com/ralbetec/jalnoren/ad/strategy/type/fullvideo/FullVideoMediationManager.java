/*
 * Loads and shows full-screen video ads through the JalnoRenAd singleton. It turns that
 * singleton's provider callbacks into load reports and FullVideoEventListener events. startLoad
 * builds a fresh callback object for each load, reports success or request failure to the
 * AdLoadReporter, and hands the callback to loadFullVideo. Display events are dropped until
 * showAdImpl looks up the SDK's callback for the same parameters and binds the caller's listener
 * to it, after which showFullVideo runs. onDestroyAd releases the ad through destroyFullVideo.
 */
package com.ralbetec.jalnoren.ad.strategy.type.fullvideo;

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
 * 作用：全屏视频mediationManager
 */
public class FullVideoMediationManager extends BaseAdStrategy<AdParam.FullVideo> {

    public FullVideoMediationManager(Context context) {
        super(AdParam.FullVideo.class, context);
    }

    @Override
    public void startLoad(Context context, AdParam.Base adParam, BaseAdStrategy<AdParam.FullVideo>.AdLoadReporter loader) {
        super.startLoad(context, adParam, loader);
        // Each load gets its own callback instance, so the event listener bound at show time lives
        // in that instance rather than in this manager.
        IAdListener.FullVideoListener fullVideoListener = new IAdListener.FullVideoListener() {
            // Stays null until setAdEventListener runs at show time; every display callback checks
            // it, so events that arrive earlier are dropped without notice.
            private FullVideoEventListener eventListener;

            @Override
            public void onLoad(AdProviderType type) {
                if (loader != null) {
                    // The loaded report carries no native ad list; only adParam identifies what
                    // was loaded.
                    loader.reportLoaded(adParam, null);
                }
            }

            @Override
            public void onRequest(AdProviderType type) {
            }

            @Override
            public void onRequestFail(AdProviderType type, int errorCode, String msg) {
                if (loader != null) {
                    // The provider's integer code becomes a string and is wrapped with the fixed
                    // code "501" and the message. For example, code 3 with "timeout" gives
                    // createError("501", "3", "timeout").
                    loader.reportError(AdErrorFactory.createError("501", String.valueOf(errorCode), msg));
                }
            }

            @Override
            public void onSkip(AdProviderType type, BAdInfo bAdInfo) {
                if (eventListener != null) {
                    eventListener.onSkip(bAdInfo);
                }
            }

            @Override
            public void onVideoCached(AdProviderType type, BAdInfo bAdInfo) {
                if (eventListener != null) {
                    eventListener.onVideoCached(bAdInfo);
                }
            }

            // Only onRequestFail reports failure to the loader; this per-provider failure and
            // onFailAll leave the loader untouched.
            @Override
            public void onFail(AdProviderType type, int errorCode, String msg) {

            }

            @Override
            public void onFailAll(int errorCode, String msg) {
            }

            @Override
            public void onShow(AdProviderType type, BAdInfo bAdInfo) {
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
                if (eventListener != null) {
                    eventListener.onClose(bAdInfo);
                }
            }

            @Override
            public void onRenderFail(AdProviderType type, BAdInfo bAdInfo, int errorCode, String msg) {
                if (eventListener != null) {
                    // Render failures use the fixed code "312" instead of the request-failure
                    // code, and they go to the event listener, not the loader.
                    eventListener.onRenderFail(bAdInfo, AdErrorFactory.createError("312", String.valueOf(errorCode), msg));
                }
            }

            @Override
            public void setAdEventListener(BaseAdEventListener baseAdEventListener) {
                // The cast throws ClassCastException unless the listener passed in is a
                // FullVideoEventListener; showAd's typed parameter keeps that true for calls that
                // enter through it.
                eventListener = (FullVideoEventListener) baseAdEventListener;
            }
        };
        JalnoRenAd.getInstance().loadFullVideo(context, (AdParam.FullVideo) adParam, fullVideoListener);
    }

    @Override
    protected void onCloseAd(Context context, AdParam.FullVideo adParam) {
    }

    @Override
    protected boolean showAdImpl(Activity activity, AdParam.FullVideo adParam, BaseAdEventListener baseAdEventLister, AdNativeBean adNativeBean) {
        // The listener is bound to the SDK's callback for these parameters before showFullVideo
        // runs, so events fired during the show reach it. If either the callback or the listener
        // is null, the binding is skipped and the show still proceeds.
        IAdListener.FullVideoListener fullVideoListener = JalnoRenAd.getInstance().getFullVideoListener(adParam);
        if (fullVideoListener != null && baseAdEventLister != null) {
            fullVideoListener.setAdEventListener(baseAdEventLister);
        }
        return JalnoRenAd.getInstance().showFullVideo(activity, adParam, baseAdEventLister);
    }

    /**
     * Typed entry point that restricts the listener to FullVideoEventListener, matching the cast
     * in setAdEventListener.
     */
    public boolean showAd(Activity activity, FullVideoEventListener fullVideoEventListener) {
        return super.showAd(activity, fullVideoEventListener);
    }

    @Override
    public void onDestroyAd(Context context, AdParam.FullVideo adParam) {
        JalnoRenAd.getInstance().destroyFullVideo(context, adParam);
    }
}
