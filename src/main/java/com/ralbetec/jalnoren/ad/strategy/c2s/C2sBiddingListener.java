/*
 * Package-private callbacks to C2sHeadBiddingRequest, which copies each units list before passing
 * it on.
 */
package com.ralbetec.jalnoren.ad.strategy.c2s;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/**
 * C2S 询价逐个返回的结果
 */
interface C2sBiddingListener {
    void onBiddingSuccess(List<AdPlacement.AdUnit> units);

    void onBiddingFail(List<AdPlacement.AdUnit> units);

    void onAllFinished();
}
