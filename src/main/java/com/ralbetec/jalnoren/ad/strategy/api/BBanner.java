/*
 * Banner ad object. load comes from BaseBAd and gets a BannerAd for the placement id. show renders
 * into the given container with a new Events adapter, which forwards show, close and click to the
 * listener. Load and fail results reach the listener through onLoaded and onFailed.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.type.banner.BannerAd;
import com.ralbetec.jalnoren.ad.strategy.type.banner.BannerEventListener;

/**
 * 横幅广告，展示在业务给的容器里
 */
public class BBanner extends BaseBAd<AdParam.Banner, BannerAd> {
    /**
     * Optional. Every forward checks for null, so events are dropped while it is unset.
     */
    private BBannerListener listener;

    public void setListener(BBannerListener listener) {
        this.listener = listener;
    }

    public BBannerListener getListener() {
        return listener;
    }

    @Override
    protected BannerAd obtainManager(Context context, String placementId) {
        // The placement id is passed as both id arguments.
        return BannerAd.obtain(context, placementId, placementId);
    }

    @Override
    protected void onLoaded(BAdInfo info) {
        if (listener != null) {
            listener.onLoad(info);
        }
    }

    @Override
    protected void onFailed(AdError error) {
        if (listener != null) {
            listener.onFail(error);
        }
    }

    public boolean show(Activity activity, ViewGroup container) {
        // There is no manager until load finds a placement, or after destroy; show then returns
        // false.
        if (manager == null) {
            return false;
        }
        // Events reads the listener field when each event fires, so a listener set after show
        // still receives the events.
        return manager.show(activity, container, new Events());
    }

    private class Events extends EventAdapter implements BannerEventListener {
        @Override
        void shown(BAdInfo info) {
            if (listener != null) {
                listener.onShow(info);
            }
        }

        @Override
        void closed(BAdInfo info) {
            if (listener != null) {
                listener.onClose(info);
            }
        }

        @Override
        public void onClick(BAdInfo bAdInfo) {
            if (listener != null) {
                listener.onClick(bAdInfo);
            }
        }
    }
}
