package com.ralbetec.jalnoren.ad.strategy.type.splash;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * 开屏广告回调
 */
public interface SplashEventListener extends BaseAdEventListener {

    /**
     * 开屏跳过
     *
     * @param bAdInfo 广告对象
     */
    void onSkip(BAdInfo bAdInfo);

    /**
     * 开屏倒计时结束
     *
     * @param bAdInfo 广告对象
     */
    void onTimeOver(BAdInfo bAdInfo);
}
