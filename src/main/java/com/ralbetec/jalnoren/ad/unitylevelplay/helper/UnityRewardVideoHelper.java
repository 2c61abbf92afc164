/*
 * Loads and shows a rewarded video through the IronSource SDK, which reports availability rather
 * than per-load results. load marks a load pending, installs a listener on the SDK, and either
 * completes at once when a video is already available or asks the SDK to load one. While a load is
 * pending, the first availability callback completes or fails it, and later ones are ignored. On
 * success the instance id keys a revenue callback in UnityLevelPlayProvider. show hands the video
 * to the SDK and clears the loaded flag, and pause and resume are forwarded for the activity used
 * at show time.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider;
import com.ralbetec.jalnoren.ad.ironsource.util.IronSourceErrorMessages;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;

import java.lang.ref.WeakReference;

public class UnityRewardVideoHelper extends BaseRewardVideoHelper {
    private IronSourceProvider.ShowRevenueCallback mShowRevenueCallback;
    private WeakReference<Activity> mActivity;
    private boolean mLoadSuccess;
    /**
     * True from load until the first onAdAvailable or onAdUnavailable, or until destroyAd. The
     * availability callbacks therefore complete a load at most once.
     */
    private boolean mLoadPending;
    private String mPlacementId;
    /** Instance id of the video the SDK last reported available, to whichever load's listener. */
    private static String sAvailableInstanceId;

    public UnityRewardVideoHelper(Context context) {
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
        mLoadPending = false;
        UnityLevelPlayProvider.removeShowRevenueCallback(mPlacementId, mShowRevenueCallback);
    }

    @Override
    public void destroyAdBeforeLoad() {
        destroyAd();
    }

    @Override
    public boolean isLoaded() {
        // Needs both this helper's flag and the SDK still reporting a video available.
        return mLoadSuccess && IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void load(Context context, AdParam.RewardVideo adParam, IAdListener.RewardVideoListener listener) {
        super.load(context, adParam, listener);
        mLoadSuccess = false;
        mLoadPending = true;
        callbackRequest(adParam, listener);
        mShowRevenueCallback = this::showResult;
        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
            @Override
            public void onAdAvailable(AdInfo adInfo) {
                // Recorded even when no load is pending, so a later load that finds a video
                // already available can still key its revenue callback. For example, a first load
                // receives instance id X here; a second load then sees isRewardedVideoAvailable
                // return true and registers under X.
                sAvailableInstanceId = adInfo.getInstanceId();
                if (!mLoadPending) {
                    return;
                }
                mLoadPending = false;
                mPlacementId = adInfo.getInstanceId();
                UnityLevelPlayProvider.addShowRevenueCallback(mPlacementId, mShowRevenueCallback);
                mLoadSuccess = true;
                callbackRewardVideoLoad(adParam, listener);
            }

            // Fails a pending load like a load error without one: Integer.MIN_VALUE with an empty
            // message. It does not clear mLoadSuccess; isLoaded still checks SDK availability.
            @Override
            public void onAdUnavailable() {
                if (!mLoadPending) {
                    return;
                }
                mLoadPending = false;
                callbackRequestFail(adParam, listener, Integer.MIN_VALUE, "");
            }

            @Override
            public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                callbackRenderFail(mParam, mListener, error != null ? error.getErrorCode() : Integer.MIN_VALUE, error != null ? IronSourceErrorMessages.getErrorMessage(error.getErrorCode(), error.getErrorMessage()) : "");
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                callbackRewardVideoShow(mParam, mListener);
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                // Uses the adParam and listener captured by this load, while the show, close and
                // failure callbacks use mParam and mListener.
                callbackRewardVideoVerify(adParam, listener);
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                callbackRewardVideoClose(mParam, mListener);
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                callbackRewardVideoClick(adParam, listener);
            }
        });
        // This path takes the id from sAvailableInstanceId because no AdInfo arrives here. The id
        // is null if no availability callback has been seen yet.
        if (IronSource.isRewardedVideoAvailable()) {
            mLoadPending = false;
            mPlacementId = sAvailableInstanceId;
            UnityLevelPlayProvider.addShowRevenueCallback(mPlacementId, mShowRevenueCallback);
            mLoadSuccess = true;
            callbackRewardVideoLoad(adParam, listener);
            return;
        }
        IronSource.loadRewardedVideo();
    }

    @Override
    public void pause() {
        super.pause();
        // Forwarded only when show has stored an activity that is still alive.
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
        IronSource.showRewardedVideo(activity);
        mActivity = new WeakReference<>(activity);
        // Clearing the flag makes isLoaded false after a show, so a new load is needed before the
        // next one.
        mLoadSuccess = false;
        return true;
    }
}
