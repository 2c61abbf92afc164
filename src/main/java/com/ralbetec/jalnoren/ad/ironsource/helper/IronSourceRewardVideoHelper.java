/*
 * Loads and shows IronSource demand-only rewarded videos for the unit id of the last load, and
 * reports request, load, show, reward, click, close and failure through the base helper's
 * callbacks. load registers a listener and a revenue callback with IronSourceProvider under the
 * unit id. It then either reports a video the SDK already has as loaded or asks the SDK to load
 * one, and later events return through the provider's rewarded dispatcher. isLoaded combines the
 * helper's ready flag with the SDK's availability check, and show clears the flag.
 */
package com.ralbetec.jalnoren.ad.ironsource.helper;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider;
import com.ralbetec.jalnoren.ad.ironsource.util.IronSourceErrorMessages;

import java.lang.ref.WeakReference;

/**
 * IronSource激励视频广告 渠道实现
 */
public class IronSourceRewardVideoHelper extends BaseRewardVideoHelper {

    /**
     * Set when a video loads or the SDK already had one; cleared at the start of a valid load, on
     * show and on destroy.
     */
    private boolean ready;
    private String adUnitId;
    private WeakReference<Activity> activityRef;
    /**
     * The exact callback handed to the provider, kept so that destroyAd removes only this helper's
     * entry, not one a newer helper registered for the same id.
     */
    private IronSourceProvider.ShowRevenueCallback revenueCallback;

    public IronSourceRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        // Leaves the unit's entry alone if a later helper registered the same unit id.
        IronSourceProvider.removeShowRevenueCallback(adUnitId, revenueCallback);
        ready = false;
    }

    @Override
    public boolean isLoaded() {
        // Requires both this helper's load result and the SDK's availability; once show clears
        // ready, this stays false until the next load succeeds.
        return ready && adUnitId != null && IronSource.isISDemandOnlyRewardedVideoAvailable(adUnitId);
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener callback) {
        super.load(context, param, callback);
        adUnitId = param.getAdUnitId();
        // A missing unit id fails the request with code 50001, and nothing is registered with the
        // provider.
        if (adUnitId == null) {
            callbackRequestFail(param, callback, 50001);
            return;
        }
        // The SDK load call takes an Activity (the context is cast below), so any other context
        // fails with code 50007.
        if (!(context instanceof Activity)) {
            callbackRequestFail(param, callback, 50007);
            return;
        }
        ready = false;
        // Reported before the SDK load starts, so the caller always sees the request before load
        // or failure.
        callbackRequest(param, callback);
        // A video the SDK already has is reported loaded at once, after the listener and revenue
        // callback are registered.
        boolean cached = IronSource.isISDemandOnlyRewardedVideoAvailable(adUnitId);
        // The provider keeps this listener by unit id, so only a later load of the same unit
        // replaces it. The handlers ignore events whose unit id is not this helper's unit.
        IronSourceProvider.setRewardedVideoListener(adUnitId, new ISDemandOnlyRewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoadSuccess(String instanceId) {
                if (!isOwnUnit(instanceId)) return;
                ready = true;
                // 广告加载成功
                callbackRewardVideoLoad(param, callback);
            }

            @Override
            public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
                if (!isOwnUnit(instanceId)) return;
                // 广告加载失败
                if (ironSourceError != null) {
                    callbackRequestFail(mParam, mListener, ironSourceError.getErrorCode(), IronSourceErrorMessages.getErrorMessage(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage()));
                } else {
                    // With no error object the failure carries code Integer.MIN_VALUE and an empty
                    // message.
                    callbackRequestFail(mParam, mListener, Integer.MIN_VALUE, "");
                }
            }

            @Override
            public void onRewardedVideoAdOpened(String instanceId) {
                if (!isOwnUnit(instanceId)) return;
                callbackRewardVideoShow(mParam, mListener);
            }

            // The reward is reported through the verify callback as its own event, separate from
            // close.
            @Override
            public void onRewardedVideoAdRewarded(String instanceId) {
                if (!isOwnUnit(instanceId)) return;
                callbackRewardVideoVerify(param, callback);
            }

            @Override
            public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
                if (!isOwnUnit(instanceId)) return;
                // With no error object the render failure carries code Integer.MIN_VALUE and an
                // empty message.
                callbackRenderFail(mParam, mListener, ironSourceError != null ? ironSourceError.getErrorCode() : Integer.MIN_VALUE, ironSourceError != null ? IronSourceErrorMessages.getErrorMessage(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage()) : "");
            }

            @Override
            public void onRewardedVideoAdClicked(String instanceId) {
                if (!isOwnUnit(instanceId)) return;
                callbackRewardVideoClick(param, callback);
            }

            @Override
            public void onRewardedVideoAdClosed(String instanceId) {
                if (!isOwnUnit(instanceId)) return;
                callbackRewardVideoClose(mParam, mListener);
            }
        });
        this.revenueCallback = showRevenue -> applyShowRevenue(showRevenue);
        IronSourceProvider.addShowRevenueCallback(adUnitId, revenueCallback);
        // A video the SDK already holds is reported loaded without a load call; otherwise the
        // result comes through onRewardedVideoAdLoadSuccess or onRewardedVideoAdLoadFailed.
        if (cached) {
            ready = true;
            callbackRewardVideoLoad(param, callback);
        } else {
            // IRONSOURCE激励视频广告的预加载
            IronSource.loadISDemandOnlyRewardedVideo((Activity)context, adUnitId);
        }
    }

    /**
     * Matches against the current adUnitId, so after this helper loads unit A and then unit B,
     * events still routed to the listener stored under A are ignored. A null instance id never
     * matches.
     */
    private boolean isOwnUnit(String instanceId) {
        return instanceId != null && instanceId.equals(adUnitId);
    }

    @Override
    public void pause() {
        super.pause();
        // Forwards the pause only after a show has stored an activity that has not yet been
        // collected.
        if (activityRef != null && activityRef.get() != null) {
            IronSource.onPause(activityRef.get());
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (activityRef != null && activityRef.get() != null) {
            IronSource.onResume(activityRef.get());
        }
    }

    @Override
    public boolean show(Activity activity, AdNativeBean agAdNativeBean) {
        // When the show limit check returns true, nothing is shown and the call returns false.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }
        // A true return means only that the show was requested; a failure comes later through
        // onRewardedVideoAdShowFailed.
        IronSource.showISDemandOnlyRewardedVideo(adUnitId);
        // Held weakly for pause and resume, so the helper does not keep the activity reachable.
        activityRef = new WeakReference<>(activity);
        ready = false;
        return true;
    }

    private void applyShowRevenue(double showRevenue) {
        // The revenue is narrowed from double to float; with no ad unit it is dropped.
        if (getAdUnit() != null) {
            // 当广告成功展示时，设置展示收益
            getAdUnit().setShowRevenue((float) showRevenue);
        }
    }

}
