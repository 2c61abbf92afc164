/*
 * Reward video helper backed by OwnNativeHelper, adding a mute hook and releasing the placement's
 * video and audio after the close is handled.
 */
package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeRewardVideoHelper;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;

/**
 * 激励视频
 */
public class HybridRewardVideoHelper extends BaseNativeRewardVideoHelper {

    public HybridRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    protected void mute() {
        // The cast assumes mHelper came from getNativeHelper below; while it is still null, muting
        // does nothing.
        if (mHelper != null) {
            ((OwnNativeHelper) mHelper).mute();
        }
    }

    @Override
    public void callbackRewardVideoClose(AdParam.Base mAdParam, IAdListener.RewardVideoListener mAdListener) {
        // Unlike the other hybrid helpers, the base close handling runs first and media for this
        // placement is released afterwards.
        super.callbackRewardVideoClose(mAdParam, mAdListener);
        //释放视频
        VideoHelper.getDefault().release(getPlacementId());
        //释放音频
        AudioHelper.getDefault().release(getPlacementId());
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        // Returning OwnNativeHelper is what makes the cast in mute hold.
        return new OwnNativeHelper(context);
    }

}
