/*
 * The app implements this for BRewardVideo. Besides the common load, show, click, close and fail
 * events, it gets reward, skip, video-cached and video-complete events.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;

/**
 * 激励视频回调：看完后 onReward，再 onClose
 */
public interface BRewardVideoListener {
    void onLoad(BAdInfo bAdInfo);

    void onShow(BAdInfo bAdInfo);

    void onClick(BAdInfo bAdInfo);

    void onClose(BAdInfo bAdInfo);

    void onFail(AdError adError);

    void onReward(BAdInfo bAdInfo);

    void onSkip(BAdInfo bAdInfo);

    void onVideoCached(BAdInfo bAdInfo);

    void onVideoComplete(BAdInfo bAdInfo);
}
