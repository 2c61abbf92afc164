/*
 * Drives one video patch placement through the JalnoRenAd singleton. startLoad requests a load
 * with a VideoPatchListenerAdapter; show records the caller's container and calls the base showAd;
 * showAdImpl puts the container on the param, attaches the caller's listener and asks JalnoRenAd
 * to show. The container field is shared by show and showAdImpl and cleared by onCloseAd and
 * onDestroyAd. Load success and request failure go to the base AdLoadReporter, while click, close,
 * show, skip and render failure go to the caller's VideoPatchEventListener.
 */
package com.ralbetec.jalnoren.ad.strategy.type.videopatch;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdStrategy;
import com.ralbetec.jalnoren.ad.strategy.common.AdErrorFactory;

import java.util.List;

/**
 * PlacementId 订单维度的控制类
 */
public class VideoPatchMediationManager extends BaseAdStrategy<AdParam.VideoPatch> {

    /**
     * Set by show, read by showAdImpl, and set back to null by close and destroy.
     */
    private ViewGroup container;

    public VideoPatchMediationManager(Context context) {
        super(AdParam.VideoPatch.class, context);
    }

    @Override
    public void startLoad(Context context, AdParam.Base adParam, BaseAdStrategy<AdParam.VideoPatch>.AdLoadReporter callback) {
        // The base startLoad runs first. The adapter then keeps this adParam and callback so the
        // result is reported against the same param.
        super.startLoad(context, adParam, callback);
        VideoPatchListenerAdapter videoPatchListenerAdapter = new VideoPatchListenerAdapter(adParam, callback);
        // The cast requires adParam to be an AdParam.VideoPatch; any other subtype throws
        // ClassCastException.
        JalnoRenAd.getInstance().loadVideoPatch(context, (AdParam.VideoPatch) adParam, videoPatchListenerAdapter);
    }

    @Override
    protected void onCloseAd(Context context, AdParam.VideoPatch adParam) {
        // Closes through JalnoRenAd, then clears the container from both the param and this
        // manager.
        JalnoRenAd.getInstance().closeVideoPatch(context, adParam);
        if (adParam != null) {
            adParam.setContainer(null);
        }
        container = null;
    }

    /**
     * 展示视频贴片广告
     *
     * @return 是否展示成功
     */
    public boolean show(Activity activity, ViewGroup container, VideoPatchEventListener videoPatchAdEventListener) {
        // showAdImpl reads this field, so it must be set before showAd is called.
        this.container = container;
        return super.showAd(activity, videoPatchAdEventListener);
    }

    @Override
    protected boolean showAdImpl(Activity activity, AdParam.VideoPatch adParam, BaseAdEventListener videoPatchAdEventListener, AdNativeBean adNativeBean) {
        // Fails only with no container, a non-null bean and a provider other than WEMEDIA. A null
        // container with a WEMEDIA bean or a null bean still reaches showVideoPatch.
        if (container == null && adNativeBean != null && !AdProviderType.WEMEDIA.equals(adNativeBean.getAdProviderType())) {
            LogUtil.eP(placementId, "SDK", () -> "show mLastContainer is null");
            return false;
        } else {
            // A null container leaves the param's existing container untouched.
            if (adParam != null && container != null) {
                adParam.setContainer(container);
            }
            // Attaches the caller's listener to the listener JalnoRenAd holds for this param.
            // Without it the adapter's event listener stays null and display events are dropped.
            IAdListener.VideoPatchListener adListener = JalnoRenAd.getInstance().getVideoPatchListener(adParam);
            if (adListener != null && videoPatchAdEventListener != null) {
                adListener.setAdEventListener(videoPatchAdEventListener);
            }
            // The boolean from showVideoPatch is returned as this method's result.
            boolean isShow = JalnoRenAd.getInstance().showVideoPatch(activity, adParam, videoPatchAdEventListener, adNativeBean);
            return isShow;
        }
    }

    @Override
    public void onDestroyAd(Context context, AdParam.VideoPatch adParam) {
        // Destroys through JalnoRenAd, then clears the container the same way as close.
        JalnoRenAd.getInstance().destroyVideoPatch(context, adParam);
        if (adParam != null) {
            adParam.setContainer(null);
        }
        container = null;
    }

    /**
     * Turns JalnoRenAd video patch callbacks into strategy calls. Load results and request
     * failures go to the reporter given at construction. Click, close, show, skip and render
     * failure go to the listener set through setAdEventListener and are dropped while it is null.
     * onFail, onFailAll and onRequest do nothing.
     */
    static class VideoPatchListenerAdapter implements IAdListener.VideoPatchListener {

        private AdParam.Base baseParam;
        private VideoPatchEventListener adEventListener;
        private BaseAdStrategy<AdParam.VideoPatch>.AdLoadReporter requestCallback;

        public VideoPatchListenerAdapter(AdParam.Base baseParam, BaseAdStrategy<AdParam.VideoPatch>.AdLoadReporter requestCallback) {
            this.baseParam = baseParam;
            this.requestCallback = requestCallback;
        }

        @Override
        public void setAdEventListener(BaseAdEventListener adEventListener) {
            // The cast means the listener must implement VideoPatchEventListener, or
            // ClassCastException is thrown.
            this.adEventListener = (VideoPatchEventListener) adEventListener;
        }

        @Override
        public void onClick(AdProviderType adProvider, BAdInfo bAdInfo) {
            if (adEventListener != null) {
                adEventListener.onClick(bAdInfo);
            }
        }

        @Override
        public void onClose(AdProviderType adProvider,BAdInfo bAdInfo) {
            if (adEventListener != null) {
                adEventListener.onClose(bAdInfo);
            }
        }

        @Override
        public void onFail(AdProviderType adProvider, int code, String msg) {

        }

        @Override
        public void onFailAll(int code, String msg) {

        }

        @Override
        public void onLoad(AdProviderType adProvider, BAdInfo bAdInfo) {
            if (requestCallback != null) {
                List<AdNativeBean> list = bAdInfo.getAdNativeBeanListForLoad();
                // The beans from the BAdInfo are reported with the param captured at construction.
                requestCallback.reportLoaded(baseParam,list);
            }
        }

        @Override
        public void onRenderFail(AdProviderType adProvider, BAdInfo bAdInfo, int code, String msg) {
            if (adEventListener != null) {
                // The provider code becomes text under the fixed code 312; code 40020 with message
                // m gives createError("312", "40020", m).
                adEventListener.onRenderFail(bAdInfo, AdErrorFactory.createError("312", String.valueOf(code), msg));
            }
        }

        @Override
        public void onRequest(AdProviderType adProvider) {

        }

        @Override
        public void onRequestFail(AdProviderType adProvider, int code, String msg) {
            if (requestCallback != null) {
                // Request failures go to the load reporter under the fixed code 501, not to the
                // event listener.
                requestCallback.reportError(AdErrorFactory.createError("501", String.valueOf(code), msg));
            }
        }

        @Override
        public void onShow(AdProviderType adProvider, BAdInfo bAdInfo) {
            if (adEventListener != null) {
                adEventListener.onShow(bAdInfo);
            }
        }

        @Override
        public void onSkip(AdProviderType adProvider, BAdInfo bAdInfo) {
            // The skip is only forwarded; no analytics are recorded here.
            if (adEventListener != null) {
                adEventListener.onSkip(bAdInfo);
            }
        }
    }
}
