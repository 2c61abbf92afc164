/*
 * Interstitial ad object. load comes from BaseBAd and gets an InterstitialStrategy for the
 * placement id. show plays the ad with a new Events adapter, which forwards show, close and click
 * to the listener. Load and fail results go to the listener through onLoaded and onFailed.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.type.interstitial.InterstitialEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.interstitial.InterstitialStrategy;

/**
 * 插屏广告
 */
public class BInterstitial extends BaseBAd<AdParam.Interstitial, InterstitialStrategy> {
    /**
     * Optional. Every forward checks for null, so events are dropped while it is unset.
     */
    private BInterstitialListener listener;

    public void setListener(BInterstitialListener listener) {
        this.listener = listener;
    }

    public BInterstitialListener getListener() {
        return listener;
    }

    @Override
    protected InterstitialStrategy obtainManager(Context context, String placementId) {
        // The placement id is passed as both id arguments.
        return InterstitialStrategy.getInstance(context, placementId, placementId);
    }

    @Override
    protected void onLoaded(BAdInfo info) {
        if (listener != null) {
            listener.onLoad(info);
        }
    }

    @Override
    protected void onFailed(AdError error) {
        if (listener != null) {
            listener.onFail(error);
        }
    }

    public boolean show(Activity activity) {
        // There is no manager until load finds a placement, or after destroy; show then returns
        // false.
        if (manager == null) {
            return false;
        }
        // Events reads the listener field when each event fires, so a later setListener still
        // takes effect.
        return manager.showAd(activity, new Events());
    }

    private class Events extends EventAdapter implements InterstitialEventListener {
        @Override
        void shown(BAdInfo info) {
            if (listener != null) {
                listener.onShow(info);
            }
        }

        @Override
        void closed(BAdInfo info) {
            if (listener != null) {
                listener.onClose(info);
            }
        }

        @Override
        public void onClick(BAdInfo bAdInfo) {
            if (listener != null) {
                listener.onClick(bAdInfo);
            }
        }
    }
}
