/*
 * Defines the callbacks that platform helpers raise toward the strategy layer, as a hierarchy. The
 * base covers request and failure events, ShowListener adds show, click and close, and each ad
 * form's listener adds its own load and video events. JalnoRenAd finds a helper's listener again
 * by testing it against these interfaces, so a listener must implement its form's interface to be
 * found. AllAdListener stands apart and reports events per param and ad unit rather than per
 * platform type.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

import java.util.List;

/**
 * 平台适配层回调给策略层的监听；show 时策略层通过 setAdEventListener 接上展示监听
 */
public interface IAdListener {

    void onRequest(AdProviderType type);

    /**
     * JalnoRenAd raises onRequestFail with code 50001 when no adapter can be found or built,
     * passing a null type when the param itself is null.
     */
    void onRequestFail(AdProviderType type, int errorCode, String msg);

    void onFail(AdProviderType type, int errorCode, String msg);

    void onFailAll(int errorCode, String msg);

    void onRenderFail(AdProviderType type, BAdInfo bAdInfo, int errorCode, String msg);

    /** 有展示的形式共有的回调 */
    interface ShowListener extends IAdListener {
        void onShow(AdProviderType type, BAdInfo bAdInfo);

        void onClick(AdProviderType type, BAdInfo bAdInfo);

        void onClose(AdProviderType type, BAdInfo bAdInfo);

        void setAdEventListener(BaseAdEventListener listener);
    }

    /** onLoad 带广告信息的形式 */
    interface InfoLoadListener extends ShowListener {
        void onLoad(AdProviderType type, BAdInfo bAdInfo);
    }

    interface BannerListener extends InfoLoadListener {
    }

    interface FloatingBannerListener extends InfoLoadListener {
    }

    interface InterstitialListener extends InfoLoadListener {
    }

    interface NativeListener extends InfoLoadListener {
    }

    interface SplashListener extends InfoLoadListener {
        void onSkip(AdProviderType type, BAdInfo bAdInfo);

        void onTimeOver(AdProviderType type, BAdInfo bAdInfo);
    }

    interface VideoPatchListener extends InfoLoadListener {
        void onSkip(AdProviderType type, BAdInfo bAdInfo);
    }

    interface FullVideoListener extends ShowListener {
        /**
         * Full-screen and reward video load callbacks carry only the platform type; the BAdInfo
         * arrives with later events such as onVideoCached.
         */
        void onLoad(AdProviderType type);

        void onSkip(AdProviderType type, BAdInfo bAdInfo);

        void onVideoCached(AdProviderType type, BAdInfo bAdInfo);
    }

    interface RewardVideoListener extends ShowListener {
        void onLoad(AdProviderType type);

        void onReward(AdProviderType type, BAdInfo bAdInfo);

        void onVideoCached(AdProviderType type, BAdInfo bAdInfo);

        void onSkip(AdProviderType type, BAdInfo bAdInfo);

        void onVideoComplete(AdProviderType type, BAdInfo bAdInfo);
    }

    /** C2S 询价结果 */
    interface IBiddingListener extends IAdListener {
        void onC2SBidResult(BiddingResult biddingResult);
    }

    /** 全局监听：每个广告源的请求、加载、展示、点击 */
    interface AllAdListener {
        /**
         * Does not extend IAdListener, so it cannot be passed where a form listener is expected.
         */
        void onRequest(AdParam.Base adParam, AdPlacement.AdUnit used);

        void onRequestFail(AdParam.Base adParam, AdPlacement.AdUnit used, int errorCode, String errorMsg);

        void onLoad(AdParam.Base adParam, AdPlacement.AdUnit used, List<AdNativeBean> adNativeBeanList, long adSize);

        void onShow(AdParam.Base adParam, AdPlacement.AdUnit used);

        void onClick(AdParam.Base adParam, AdPlacement.AdUnit used);

        void onRenderFail(AdParam.Base adParam, AdPlacement.AdUnit used, int errorCode, String errorMsg);
    }
}
