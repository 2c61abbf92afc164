/*
 * Loads and shows an interstitial through the IronSource SDK's interstitial unit. load reports the
 * request and installs a listener on the SDK. It then reports success at once if the SDK already
 * has an ad ready, or asks the SDK to load one. onAdReady stores the instance id and registers a
 * revenue callback with UnityLevelPlayProvider. show hands the ad to the SDK, keeps a weak
 * activity reference that pause and resume forward to the SDK, and clears the loaded flag so the
 * same load is not shown twice.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider;
import com.ralbetec.jalnoren.ad.ironsource.util.IronSourceErrorMessages;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;

import java.lang.ref.WeakReference;

public class UnityInterstitialHelper extends BaseInterstitialHelper {
    private IronSourceProvider.ShowRevenueCallback mShowRevenueCallback;
    private WeakReference<Activity> mActivity;
    private boolean mLoadSuccess;
    private String mPlacementId;

    public UnityInterstitialHelper(Context context) {
        super(context);
    }

    private void showResult(double auc) {
        if (getAdUnit() != null) {
            getAdUnit().setShowRevenue((float) auc);
        }
    }

    @Override
    protected void destroyAd() {
        mLoadSuccess = false;
        // The removal takes effect only while the provider still maps mPlacementId to this
        // helper's callback.
        UnityLevelPlayProvider.removeShowRevenueCallback(mPlacementId, mShowRevenueCallback);
    }

    @Override
    public void destroyAdBeforeLoad() {
        destroyAd();
    }

    @Override
    public boolean isLoaded() {
        // Both checks must pass: the flag set by this helper's load, and the SDK still reporting
        // an ad ready.
        return mLoadSuccess && IronSource.isInterstitialReady();
    }

    @Override
    public void load(Context context, AdParam.Interstitial adParam, IAdListener.InterstitialListener listener) {
        super.load(context, adParam, listener);
        mLoadSuccess = false;
        callbackRequest(adParam, listener);
        mShowRevenueCallback = this::showResult;
        // The listener is installed on the SDK itself, not on this helper, and it reports through
        // mParam and mListener.
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdClicked(AdInfo adInfo) {
                callbackInterstitialClick(mParam, mListener);
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                callbackInterstitialClose(mParam, mListener);
            }

            @Override
            public void onAdLoadFailed(IronSourceError error) {
                mLoadSuccess = false;
                // A null error becomes Integer.MIN_VALUE with an empty message.
                callbackRequestFail(mParam, mListener, error != null ? error.getErrorCode() : Integer.MIN_VALUE, error != null ? IronSourceErrorMessages.getErrorMessage(error.getErrorCode(), error.getErrorMessage()) : "");
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                callbackInterstitialShow(mParam, mListener);
            }

            @Override
            public void onAdReady(AdInfo adInfo) {
                mPlacementId = adInfo.getInstanceId();
                UnityLevelPlayProvider.addShowRevenueCallback(mPlacementId, mShowRevenueCallback);
                mLoadSuccess = true;
                callbackInterstitialLoad(mParam, mListener);
            }

            @Override
            public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                // Without an error object, the render failure carries code 50010 and no SDK
                // message.
                if (error == null) {
                    callbackRenderFail(mParam, mListener, 50010);
                } else {
                    callbackRenderFail(mParam, mListener, error.getErrorCode(), IronSourceErrorMessages.getErrorMessage(error.getErrorCode(), error.getErrorMessage()));
                }
            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
            }
        });
        // When an ad is already ready, the load succeeds immediately and loadInterstitial is not
        // called.
        if (IronSource.isInterstitialReady()) {
            mLoadSuccess = true;
            callbackInterstitialLoad(adParam, listener);
            return;
        }
        IronSource.loadInterstitial();
    }

    @Override
    public void pause() {
        super.pause();
        // Forwarded only after a show has stored an activity that has not yet been collected.
        if (mActivity != null && mActivity.get() != null) {
            IronSource.onPause(mActivity.get());
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (mActivity != null && mActivity.get() != null) {
            IronSource.onResume(mActivity.get());
        }
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }
        IronSource.showInterstitial(activity);
        // Kept weakly so that this helper does not hold the activity after it finishes.
        mActivity = new WeakReference<>(activity);
        mLoadSuccess = false;
        return true;
    }
}
