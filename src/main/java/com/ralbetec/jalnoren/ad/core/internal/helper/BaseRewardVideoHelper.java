/*
 * Reward video base adapter: load records the parameters, and subclasses report platform events
 * through callbacks that map onto the shared BaseHelper steps. Completion, reward and close are
 * separate callbacks: completion tracks 15 and tells the listener, reward only tells the listener,
 * and close goes through onClosed.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;

/**
 * 激励视频适配器基类：看完（verify）后关闭才算得到奖励
 */
public abstract class BaseRewardVideoHelper extends BaseHelper<AdParam.RewardVideo, IAdListener.RewardVideoListener> {

    public BaseRewardVideoHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        onLoad(context, param, listener);
    }

    /** 静音，子类覆盖 */
    protected void mute() {
    }

    public void callbackRewardVideoLoad(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        // A copy is passed because onLoaded clears the list first; unlike the other forms, the
        // listener's onLoad gets only the provider type.
        onLoaded(param, new java.util.ArrayList<>(getAdNativeBeanList()));
        if (listener != null) {
            listener.onLoad(param != null ? param.getAdProviderType() : null);
        }
    }

    public void callbackRewardVideoShow(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        onShown(param, listener);
    }

    public void callbackRewardVideoClick(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        onClicked(param, listener);
    }

    public void callbackRewardVideoComplete(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        track(15);
        if (listener != null) {
            listener.onVideoComplete(param != null ? param.getAdProviderType() : null, getBAdInfo());
        }
    }

    public void callbackRewardVideoVerify(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        // There is no tracking and no global listener call here, so the reward reaches only this
        // listener.
        if (listener != null) {
            listener.onReward(param != null ? param.getAdProviderType() : null, getBAdInfo());
        }
    }

    public void callbackRewardVideoClose(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        onClosed(param, listener);
    }
}
