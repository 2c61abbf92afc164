package com.ralbetec.jalnoren.ad.strategy.type.videopatch;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * 视频贴片广告回调
 */
public interface VideoPatchEventListener extends BaseAdEventListener {

    /**
     * 广告跳过
     */
    void onSkip(BAdInfo bAdInfo);
}
