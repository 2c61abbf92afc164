/*
 * Callback for the outcome of loading a placement: onLoad carries the request parameters, the unit
 * that filled and its native ad list, and onFail carries the error.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/**
 * 一次广告位加载的结果
 */
public interface AdLoadListener {
    void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adList);

    void onFail(AdError adError);

    /** 横幅自动刷新加载到新广告 */
    void onAutoRefreshLoad();
}
