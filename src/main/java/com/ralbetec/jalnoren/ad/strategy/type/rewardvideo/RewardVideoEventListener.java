/*
 * Callbacks for reward-video events beyond the base set: reward, video cached, skip and
 * completion, each receiving the ad's info.
 */
package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

public interface RewardVideoEventListener extends BaseAdEventListener {
    void onReward(BAdInfo bAdInfo);
    void onVideoCached(BAdInfo bAdInfo);
    void onSkip(BAdInfo bAdInfo);
    void onVideoComplete(BAdInfo bAdInfo);
}
