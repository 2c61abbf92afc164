/*
 * Display-phase callbacks for one ad: show, click and close pass its BAdInfo, and a render failure
 * also passes an AdError.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.base;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;

/**
 * 展示阶段的回调（展示、点击、关闭、渲染失败）
 */
public interface BaseAdEventListener {
    void onShow(BAdInfo bAdInfo);

    void onClick(BAdInfo bAdInfo);

    void onClose(BAdInfo bAdInfo);

    void onRenderFail(BAdInfo bAdInfo, AdError adError);
}
