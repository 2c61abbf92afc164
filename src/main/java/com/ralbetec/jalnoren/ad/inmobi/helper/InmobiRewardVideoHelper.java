/*
 * Runs a rewarded InMobi ad for the base reward-video helper. It uses the same InMobiInterstitial
 * class as the interstitial helper: load parses the numeric placement id, attaches a listener that
 * maps InMobi events to reward-video callbacks, then starts the request. show plays the ad unless
 * the base show limit refuses it. The callbacks read mParam and mListener, not the arguments given
 * to load.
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
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;

import java.util.Map;

/**
 * InMobi 激励视频（激励格式的 InMobiInterstitial）：解锁奖励即看完并得到奖励
 */
public class InmobiRewardVideoHelper extends BaseRewardVideoHelper {
    /**
     * Replaced on each load and set to null by destroyAd; stays null until a load with a numeric
     * id.
     */
    private InMobiInterstitial rewarded;

    public InmobiRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    public boolean isLoaded() {
        return rewarded != null && rewarded.isReady();
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        long placementId;
        try {
            // A non-numeric id fails with code 50015 before any request callback is sent.
            placementId = Long.parseLong(param.getAdUnitId());
        } catch (NumberFormatException e) {
            callbackRequestFail(param, listener, 50015);
            return;
        }
        callbackRequest(param, listener);
        rewarded = new InMobiInterstitial(context, placementId, new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) {
                callbackRewardVideoLoad(mParam, mListener);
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
                callbackRewardVideoShow(mParam, mListener);
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial ad) {
                callbackRenderFail(mParam, mListener, 50010);
            }

            @Override
            public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> params) {
                callbackRewardVideoClick(mParam, mListener);
            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {
                // One unlock event sends two callbacks, completion first and then verification;
                // the reward map itself is not passed on.
                callbackRewardVideoComplete(mParam, mListener);
                callbackRewardVideoVerify(mParam, mListener);
            }

            @Override
            public void onAdDismissed(InMobiInterstitial ad) {
                callbackRewardVideoClose(mParam, mListener);
            }
        });
        rewarded.load();
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // When checkShowLimit returns true, the show is refused and nothing is played.
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        rewarded.show();
        return true;
    }

    @Override
    protected void destroyAd() {
        // Only drops the reference to the ad.
        rewarded = null;
    }
}
