/*
 * Receives a splash load's outcome: onAdLoad with the request parameters, the unit that filled and
 * its native ad beans, or onAdFail with the AdError.
 */
package com.ralbetec.jalnoren.ad.strategy.type.splash;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/**
 * 开屏加载结果；setRequestId 给出这次请求的 id（release 用它）
 */
public interface SplashLoadCallback {
    void onAdLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> result);

    void onAdFail(AdError adError);

    void setRequestId(String requestId);
}
