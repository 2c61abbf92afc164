package com.ralbetec.jalnoren.ad.strategy.type.fullvideo;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * 作用：全屏视频广告回调
 */
public interface FullVideoEventListener extends BaseAdEventListener {
    /**
     * 广告被跳过
     */
    void onSkip(BAdInfo bAdInfo);

    /**
     * 视频缓存成功
     */
    void onVideoCached(BAdInfo bAdInfo);
}
