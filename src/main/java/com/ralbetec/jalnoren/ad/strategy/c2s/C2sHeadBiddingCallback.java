/*
 * Every call carries the request id of its round, taken from AdStrategyHost; onFinished ends that
 * round.
 */
package com.ralbetec.jalnoren.ad.strategy.c2s;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/**
 * C2S 头部竞价的结果：出价成功的、失败的，以及全部结束
 */
public interface C2sHeadBiddingCallback {
    void onSuccess(String requestId, List<AdPlacement.AdUnit> units);

    void onFailed(String requestId, List<AdPlacement.AdUnit> units);

    void onFinished(String requestId);
}
