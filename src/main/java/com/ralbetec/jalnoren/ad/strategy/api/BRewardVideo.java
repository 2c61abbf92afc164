/*
 * Rewarded video ad object. load comes from BaseBAd and gets a RewardVideoStrategy for the
 * placement id. show plays the ad with a new Events adapter. Besides show, close and click, the
 * adapter forwards reward, video-cached, skip and video-complete events to the listener. Load and
 * fail results reach the listener through onLoaded and onFailed.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.type.rewardvideo.RewardVideoEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.rewardvideo.RewardVideoStrategy;

/**
 * 激励视频广告
 */
public class BRewardVideo extends BaseBAd<AdParam.RewardVideo, RewardVideoStrategy> {
    /**
     * Optional. Every forward checks for null, so events are dropped while it is unset.
     */
    private BRewardVideoListener listener;

    public void setListener(BRewardVideoListener listener) {
        this.listener = listener;
    }

    public BRewardVideoListener getListener() {
        return listener;
    }

    @Override
    protected RewardVideoStrategy obtainManager(Context context, String placementId) {
        // The placement id is passed as both id arguments.
        return RewardVideoStrategy.getInstance(context, placementId, placementId);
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
        return manager.showAd(activity, new Events());
    }

    private class Events extends EventAdapter implements RewardVideoEventListener {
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

        /**
         * Forwarded as received; RewardVideoStrategy decides when this fires relative to close.
         */
        @Override
        public void onReward(BAdInfo bAdInfo) {
            if (listener != null) {
                listener.onReward(bAdInfo);
            }
        }

        @Override
        public void onVideoCached(BAdInfo bAdInfo) {
            if (listener != null) {
                listener.onVideoCached(bAdInfo);
            }
        }

        @Override
        public void onSkip(BAdInfo bAdInfo) {
            if (listener != null) {
                listener.onSkip(bAdInfo);
            }
        }

        @Override
        public void onVideoComplete(BAdInfo bAdInfo) {
            if (listener != null) {
                listener.onVideoComplete(bAdInfo);
            }
        }
    }
}
