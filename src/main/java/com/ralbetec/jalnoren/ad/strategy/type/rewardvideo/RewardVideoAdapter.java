/*
 * Connects reward-video loading and showing to JalnoRenAd. startLoad builds a RewardVideoListener
 * that reports load success or request failure to the AdLoadReporter. It relays show, click,
 * reward, cache, skip, completion, close and render-fail events to the RewardVideoEventListener
 * attached at show time, and completion also records an analytics event. showAdWithListener goes
 * through the base class's showAd, and showAdImpl attaches the caller's listener before calling
 * showRewardVideo.
 */
package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdStrategy;
import com.ralbetec.jalnoren.ad.strategy.common.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.event.AdEventTracker;

/**
 * Bridges one reward-video placement to JalnoRenAd. The listener built at load time forwards events
 * to whatever listener the latest show supplied.
 */
public class RewardVideoAdapter extends BaseAdStrategy<AdParam.RewardVideo> {

    public RewardVideoAdapter(Context context) {
        super(AdParam.RewardVideo.class,context);
    }
    @Override
    public void startLoad(Context context, AdParam.Base param, AdLoadReporter reporter) {
        super.startLoad(context, param, reporter);
        IAdListener.RewardVideoListener adListener = new IAdListener.RewardVideoListener() {
            // Stays null until setAdEventListener runs, and each relay checks it, so events
            // arriving before then are dropped.
            private RewardVideoEventListener listener;
            @Override
            public void setAdEventListener(BaseAdEventListener listener) {
                // Throws ClassCastException if the listener is not a RewardVideoEventListener.
                this.listener = (RewardVideoEventListener) listener;
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {

            }

            @Override
            public void onLoad(AdProviderType adProviderType) {
                if (reporter != null){
                    // Reward videos carry no native beans, so the list passed to the reporter is
                    // null.
                    reporter.reportLoaded(param,null);
                }
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int code, String msg) {
                if (reporter != null) {
                    // The provider's code becomes a string and is wrapped under the fixed first
                    // argument "501", as in the native adapter.
                    reporter.reportError(AdErrorFactory.createError("501",String.valueOf(code),msg));
                }
            }

            @Override
            public void onFail(AdProviderType adProviderType, int code, String msg) {

            }

            @Override
            public void onFailAll(int code, String msg) {

            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (listener != null){
                    listener.onClick(bAdInfo);
                }
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (listener != null){
                    listener.onShow(bAdInfo);
                }
            }

            @Override
            public void onReward(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (listener != null){
                    listener.onReward(bAdInfo);
                }
            }

            @Override
            public void onVideoCached(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (listener != null){
                    listener.onVideoCached(bAdInfo);
                }
            }

            @Override
            public void onSkip(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (listener != null){
                    listener.onSkip(bAdInfo);
                }
            }

            // The analytics completion event is recorded after any listener call, and it is
            // recorded even when no listener is attached.
            @Override
            public void onVideoComplete(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (listener != null){
                    listener.onVideoComplete(bAdInfo);
                }
                //视频广告播放完成
                AdEventTracker.getInstance().getAnalyticsEvent().rewordVideoComplete(param);
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (listener != null){
                    listener.onClose(bAdInfo);
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int code, String msg) {
                if (listener != null){
                    // Render failures carry the code under the fixed first argument "312" and go
                    // to the listener, not the reporter.
                    listener.onRenderFail(bAdInfo
                            ,AdErrorFactory.createError("312",String.valueOf(code),msg));
                }
            }
        };
        // Load results come back only through adListener's callbacks.
        JalnoRenAd.getInstance().loadRewardVideo(context,(AdParam.RewardVideo)param,adListener);
    }
    @Override
    protected void onCloseAd(Context context, AdParam.RewardVideo param) {
        // There is no container to reset here, so close and destroy only delegate.
        JalnoRenAd.getInstance().closeRewardVideo(context,param);
    }
    @Override
    protected boolean showAdImpl(Activity activity, AdParam.RewardVideo param, BaseAdEventListener listener, AdNativeBean bNativeContent) {
        // Attaches the show-time listener to the RewardVideoListener that JalnoRenAd holds for
        // this param. If either one is null, this is skipped and any earlier listener stays in
        // place.
        IAdListener.RewardVideoListener adListener = JalnoRenAd.getInstance().getRewardVideoListener(param);
        if( adListener!= null && listener!= null){
            adListener.setAdEventListener(listener);
        }
        boolean result = JalnoRenAd.getInstance().showRewardVideo(activity,param,listener,bNativeContent);
        return result;
    }
    /**
     * Entry point used by RewardVideoStrategy. The typed parameter matches the cast made in
     * setAdEventListener.
     */
    public boolean showAdWithListener(final Activity mBaseActivity, final RewardVideoEventListener listener) {
        return super.showAd(mBaseActivity,listener);
    }
    @Override
    public void onDestroyAd(Context context, AdParam.RewardVideo param) {
        JalnoRenAd.getInstance().destroyRewardVideo(context,param);
    }

}
