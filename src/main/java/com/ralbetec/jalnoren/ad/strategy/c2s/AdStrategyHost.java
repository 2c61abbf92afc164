/*
 * Mutable holder read by C2sHeadBiddingRequest and its strategy. Null or empty units end the round
 * at once, and a timeoutMs of 0 or less sets no timeout.
 */
package com.ralbetec.jalnoren.ad.strategy.c2s;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.common.AdStrategyInfo;

import java.util.List;

/**
 * 一轮 C2S 竞价的上下文：广告位、请求、参与的广告源与总超时
 */
public class AdStrategyHost {
    public Context context;
    public String requestId;
    public String placementId;
    public long timeoutMs;
    public List<AdPlacement.AdUnit> units;
    public AdStrategyInfo strategyInfo;
}
