/*
 * Serves Unity interstitial ads through the static UnityAds load and show calls. load requests the
 * ad unit and sets the loaded flag only when a load callback names that same unit. show plays the
 * unit held in mParam and forwards show start, click, failure and close to the base helper's
 * callbacks. The flag is cleared by load, destroyAd, a matching load failure and each show that
 * passes the limit check.
 */
package com.ralbetec.jalnoren.ad.unity.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class UnityInterstitialHelper extends BaseInterstitialHelper {
    private boolean loaded;

    public UnityInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        this.loaded = false;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }


    @Override
    public void load(Context context, AdParam.Interstitial adParam, IAdListener.InterstitialListener listener) {
        super.load(context, adParam, listener);

        String unitId = adParam.getAdUnitId();
        // A null unit id fails with code 50001 and never reaches the SDK; the loaded flag is left
        // as it was.
        if (unitId == null) {
            this.callbackRequestFail(adParam, listener, 50001);
            return;
        }
        this.loaded = false;
        this.callbackRequest(adParam, listener);
        UnityAds.load(unitId, new IUnityAdsLoadListener() {
            private static String loadedMismatchMessage(String adUnitId, String currentId) {
                return "onUnityAdsAdLoaded with unitId: " + adUnitId + " not equals to " + currentId;
            }
            private static String failedMismatchMessage(String adUnitId, String currentId) {
                return "onUnityAdsFailedToLoad with unitId: " + adUnitId + " not equals to " + currentId;
            }

            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                // UnityAds load callbacks are keyed by placement id, so a callback for another
                // unit is only logged and leaves loaded and the listener untouched; for example, a
                // load for unit A answered with placement B reports nothing.
                if (!unitId.equals(placementId)) {
                    LogUtil.eP(adParam.getPlacementId(), () -> loadedMismatchMessage(placementId, unitId));
                } else {
                    loaded = true;
                    callbackInterstitialLoad(adParam, listener);
                }
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                if (!unitId.equals(placementId)) {
                    LogUtil.eP(adParam.getPlacementId(), () -> failedMismatchMessage(placementId, unitId));
                } else {
                    loaded = false;
                    // Failure codes are the ordinal of the SDK's load error enum.
                    callbackRequestFail(mParam, mListener, error.ordinal(), message);
                }
            }
        });
    }

    @Override
    public boolean show(Activity activity, AdNativeBean nativeAd) {
        // When the base limit check blocks the show, this returns false without calling the SDK,
        // and loaded stays as it was.
        if (this.checkShowLimit(activity, this.mParam, this.mListener, null)) {
            return false;
        }
        UnityAds.show(activity, mParam.getAdUnitId(), new UnityAdsShowOptions(), new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                callbackRenderFail(mParam, mListener, error.ordinal(), message);
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                callbackInterstitialShow(mParam, mListener);
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                callbackInterstitialClick(mParam, mListener);
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                // Close reports skipped as true only for the SKIPPED completion state; any other
                // state is passed as not skipped.
                callbackInterstitialClose(mParam, mListener, state == UnityAds.UnityAdsShowCompletionState.SKIPPED);
            }
        });
        // Cleared as soon as show is requested, before any show callback arrives, so isLoaded is
        // false while the ad plays and after it fails.
        this.loaded = false;
        return true;
    }

}
