/*
 * Supplies a bidding request: JalnoRenAd.getBiddingPrice uses getContext to build the helper and
 * getListener to deliver the result.
 */
package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

/**
 * C2S 询价请求
 */
public interface IC2sGetPriceParam {
    Context getContext();

    Context getLoadContext();

    AdParam.Base getParam();

    IAdListener.IBiddingListener getListener();
}
