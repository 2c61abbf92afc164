/*
 * Splash ad helper that renders through OwnNativeHelper and releases the placement's video and
 * audio when the splash closes.
 */
package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeSplashHelper;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;

/**
 * 开屏
 */
public class HybridSplashHelper extends BaseNativeSplashHelper {

    public HybridSplashHelper(Context context) {
        super(context);
    }

    @Override
    public void callbackSplashClose(AdParam.Base mAdParam, IAdListener.SplashListener mAdListener) {
        //释放视频
        VideoHelper.getDefault().release(getPlacementId());
        //释放音频
        AudioHelper.getDefault().release(getPlacementId());
        // Media is released before the base close handling, so nothing for this placement is still
        // playing when it runs.
        super.callbackSplashClose(mAdParam, mAdListener);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        // A new OwnNativeHelper is built for each request of a native helper.
        return new OwnNativeHelper(context);
    }

}
