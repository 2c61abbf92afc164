/*
 * Runs an InMobi interstitial for the base interstitial helper. load parses the numeric placement
 * id, builds the ad with a listener that maps each InMobi event to the matching base callback,
 * then starts the request. show plays the ad unless the base show limit refuses it. The listener
 * reads mParam and mListener, not the arguments given to load.
 */
package com.ralbetec.jalnoren.ad.inmobi.helper;

import android.app.Activity;
import android.content.Context;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;

import java.util.Map;

/**
 * InMobi 插屏（InMobiInterstitial.load + show）；广告位 id 是数字
 */
public class InmobiInterstitialHelper extends BaseInterstitialHelper {
    /**
     * Replaced on each load and set to null by destroyAd; stays null until a load with a numeric
     * id.
     */
    private InMobiInterstitial interstitial;

    public InmobiInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public boolean isLoaded() {
        return interstitial != null && interstitial.isReady();
    }

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        long placementId;
        try {
            // A non-numeric id such as "abc" fails with code 50015, and no request callback is
            // sent.
            placementId = Long.parseLong(param.getAdUnitId());
        } catch (NumberFormatException e) {
            callbackRequestFail(param, listener, 50015);
            return;
        }
        callbackRequest(param, listener);
        interstitial = new InMobiInterstitial(context, placementId, new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) {
                callbackInterstitialLoad(mParam, mListener);
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                // Passes the ordinal of the status code enum, or Integer.MIN_VALUE with an empty
                // message when there is no status.
                callbackRequestFail(mParam, mListener, status != null ? status.getStatusCode().ordinal() : Integer.MIN_VALUE,
                        status != null ? status.getMessage() : "");
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial ad, AdMetaInfo info) {
                callbackInterstitialShow(mParam, mListener);
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial ad) {
                callbackRenderFail(mParam, mListener, 50010);
            }

            @Override
            public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> params) {
                callbackInterstitialClick(mParam, mListener);
            }

            @Override
            public void onAdDismissed(InMobiInterstitial ad) {
                callbackInterstitialClose(mParam, mListener);
            }
        });
        // Starts the request; its results arrive through the listener given above.
        interstitial.load();
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // When checkShowLimit returns true, the show is refused and nothing is played.
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        interstitial.show();
        return true;
    }

    @Override
    protected void destroyAd() {
        interstitial = null;
    }
}
