/*
 * The app implements this and sets it on BInterstitial; a method is called only while this
 * listener is set there.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;

/**
 * 插屏回调；展示失败也走 onFail（AdError.isRenderError 为 true）
 */
public interface BInterstitialListener {
    void onLoad(BAdInfo bAdInfo);

    void onShow(BAdInfo bAdInfo);

    void onClick(BAdInfo bAdInfo);

    void onClose(BAdInfo bAdInfo);

    void onFail(AdError adError);
}
