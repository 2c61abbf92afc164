/*
 * Native ad object. load comes from BaseBAd and gets a NativeStrategy for the placement id. show
 * passes the container and the chosen bean to the strategy with a new Events adapter, which
 * forwards show, close and click to the listener. Load results, including the list of native items
 * in BAdInfo, reach the listener through onLoaded.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeStrategy;

/**
 * 原生广告，按参数的视图模板渲染进业务给的容器
 */
public class BNative extends BaseBAd<AdParam.Native, NativeStrategy> {
    /**
     * Optional. Every forward checks for null, so events are dropped while it is unset.
     */
    private BNativeListener listener;

    public void setListener(BNativeListener listener) {
        this.listener = listener;
    }

    public BNativeListener getListener() {
        return listener;
    }

    @Override
    protected NativeStrategy obtainManager(Context context, String placementId) {
        // The placement id is passed as both id arguments.
        return NativeStrategy.getInstance(context, placementId, placementId);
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

    /**
     * @param bean 加载到的某一条原生数据，null 时用第一条
     */
    public boolean show(Activity activity, ViewGroup container, AdNativeBean bean) {
        // There is no manager until load finds a placement, or after destroy; show then returns
        // false.
        if (manager == null) {
            return false;
        }
        // The container and bean go to NativeStrategy unchanged; Events reads the listener field
        // only when each event fires.
        return manager.showNativeAd(activity, new Events(), container, bean);
    }

    private class Events extends EventAdapter implements NativeEventListener {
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
