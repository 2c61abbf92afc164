/*
 * Runs one C2S bidding round through C2sBiddingStrategy and forwards copies of each success or
 * failure list to the callback with the host's request id. A timeout task that cancels bidding is
 * scheduled before bidding starts and is removed when all bids finish.
 */
package com.ralbetec.jalnoren.ad.strategy.c2s;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 一轮 C2S 头部竞价：向每个广告源询价，到总超时仍未返回的记为失败
 */
public class C2sHeadBiddingRequest {
    private final AdStrategyHost host;
    private final C2sBiddingStrategy strategy;
    private Runnable timeoutTask;

    public C2sHeadBiddingRequest(AdStrategyHost host) {
        this.host = host;
        this.strategy = new C2sBiddingStrategy(host);
    }

    public void start(final C2sHeadBiddingCallback callback) {
        // With no units, the callback gets onFinished at once and no timeout is scheduled;
        // callback must not be null.
        if (host.units == null || host.units.isEmpty()) {
            callback.onFinished(host.requestId);
            return;
        }
        timeoutTask = strategy::cancelBidding;
        // A timeoutMs of 0 or less schedules nothing, so only the strategy's own completion ends
        // the round.
        if (host.timeoutMs > 0) {
            ThreadHelper.postWorkHandleThread(timeoutTask, host.timeoutMs);
        }
        strategy.startBidding(new C2sBiddingListener() {
            @Override
            public void onBiddingSuccess(List<AdPlacement.AdUnit> units) {
                callback.onSuccess(host.requestId, new ArrayList<>(units));
            }

            @Override
            public void onBiddingFail(List<AdPlacement.AdUnit> units) {
                callback.onFailed(host.requestId, new ArrayList<>(units));
            }

            @Override
            public void onAllFinished() {
                // Removes the pending timeout so it cannot cancel bidding after the round has
                // ended.
                ThreadHelper.removeWorkHandleThread(timeoutTask);
                callback.onFinished(host.requestId);
            }
        });
    }
}
