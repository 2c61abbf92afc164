/*
 * Loads an Admob InterstitialAd through the static load call and shows it, forwarding request,
 * load, failure, show, close, click and render-failure events to the base interstitial callbacks.
 * A successful load stores the ad and sets loaded. A failed load and destroy clear both, and show
 * clears loaded at once and the ad reference once it is displayed. A paid-event listener attached
 * on load turns micros into revenue on the ad unit. show attaches the full-screen callback before
 * calling show on the stored ad.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ralbetec.jalnoren.ad.admob.error.AdmobErrorMapper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;

/**
 * Admob 插屏 Helper（InterstitialAd.load + show）。
 */
public class AdmobInterstitialHelper extends BaseInterstitialHelper {

    private InterstitialAd interstitialAd;
    private boolean loaded;

    public AdmobInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null && loaded;
    }

    @Override
    public void load(Context activity, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(activity, param, listener);

        String adUnitId = param.getAdUnitId();
        // A null unit id fails with 50001 and nothing is requested.
        if (adUnitId == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }

        // loaded is cleared before the new request, so isLoaded is false while the load is in
        // flight, even though the previous ad stays referenced until the load ends.
        loaded = false;
        callbackRequest(param, listener);

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                loaded = true;
                callbackInterstitialLoad(param, listener);
                interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        if (adValue == null) {
                            return;
                        }
                        long valueMicros = adValue.getValueMicros();
                        if (getAdUnit() != null) {
                            // For example, 1,200,000 micros is stored as 1.2.
                            getAdUnit().setShowRevenue((float) valueMicros / 1_000_000);
                        }
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                loaded = false;
                callbackRequestFail(mParam, mListener, loadAdError != null ? loadAdError.getCode() : Integer.MIN_VALUE,
                        loadAdError != null ? AdmobErrorMapper.mapErrorMessage(loadAdError.getCode(), loadAdError.getMessage()) : "");
            }
        });
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // Past this check interstitialAd is used without a null check, so it must be non-null
        // here.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }

        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                callbackInterstitialShow(mParam, mListener);
                // The reference is dropped once the ad is on screen. The callbacks that follow use
                // only mParam and mListener.
                interstitialAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                callbackInterstitialClose(mParam, mListener);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                if (adError == null) {
                    // A null error falls back to code 50010 with no message.
                    callbackRenderFail(mParam, mListener, 50010);
                } else {
                    callbackRenderFail(mParam, mListener, adError.getCode(),
                            AdmobErrorMapper.mapErrorMessage(adError.getCode(), adError.getMessage()));
                }
            }

            @Override
            public void onAdClicked() {
                callbackInterstitialClick(mParam, mListener);
            }
        });

        interstitialAd.show(activity);
        // Cleared as soon as show is issued, so isLoaded is false whether the ad later appears or
        // fails to show.
        loaded = false;
        return true;
    }

    @Override
    protected void destroyAd() {
        // Only the references are dropped; no SDK call is made.
        interstitialAd = null;
        loaded = false;
    }
}
