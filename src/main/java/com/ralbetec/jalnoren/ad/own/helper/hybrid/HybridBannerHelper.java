/*
 * Banner ad helper that builds its native ads through OwnNativeHelper and, when a banner closes,
 * releases the video and audio players kept for its placement id.
 */
package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeBannerHelper;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;

/**
 * Banner
 */
public class HybridBannerHelper extends BaseNativeBannerHelper {

    public HybridBannerHelper(Context context) {
        super(context);
    }
    @Override
    public void callbackBannerClose(AdParam.Base mAdParam, IAdListener.BannerListener mAdListener) {
        //释放视频
        VideoHelper.getDefault().release(getPlacementId());
        // Video for this placement is released both before and after the base close handling runs,
        // while audio is released only after it.
        super.callbackBannerClose(mAdParam, mAdListener);
        //释放视频
        VideoHelper.getDefault().release(getPlacementId());
        //释放音频
        AudioHelper.getDefault().release(getPlacementId());
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        // A new OwnNativeHelper is created for the given context on each call.
        return new OwnNativeHelper(context);
    }

}
