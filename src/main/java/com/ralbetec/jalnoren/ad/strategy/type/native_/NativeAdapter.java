/*
 * Bridges one native-ad placement to JalnoRenAd. startLoad builds a NativeListener that sends load
 * results and request failures to the AdLoadReporter, and forwards click, show, close and
 * render-fail events to whichever NativeEventListener is attached later. Showing starts in
 * showAdInContainer, which stores the target ViewGroup and then calls the base class's
 * showAdWithBean. showAdImpl reads that stored container. Each close or destroy path sets the
 * container back to null, and every show through showAdInContainer sets it again.
 */
package com.ralbetec.jalnoren.ad.strategy.type.native_;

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

public class NativeAdapter extends BaseAdStrategy<AdParam.Native> {
    /**
     * Target view for rendering. Only showAdInContainer sets it, and close and destroy reset it to
     * null.
     */
    private ViewGroup container;
    public NativeAdapter(Context context) {
        super(AdParam.Native.class,context);
    }

    private static String nullContainerMessage() {
        return "show mLastContainer is null";
    }
    @Override
    public void startLoad(Context context, AdParam.Base param, AdLoadReporter reporter) {
        super.startLoad(context, param, reporter);
        IAdListener.NativeListener adListener = new IAdListener.NativeListener() {
            // Stays null until setAdEventListener runs, and every relay below does nothing while
            // it is null.
            private NativeEventListener listener;
            @Override
            public void setAdEventListener(BaseAdEventListener listener) {
                // The cast throws ClassCastException if the supplied listener is not a
                // NativeEventListener.
                this.listener = (NativeEventListener) listener;
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (reporter != null){
                    // The loaded native beans are passed to the reporter together with the
                    // original param.
                    List<AdNativeBean> beans = bAdInfo.getAdNativeBeanListForLoad();
                    reporter.reportLoaded(param,beans);
                }
            }
            @Override
            public void onRequestFail(AdProviderType adProviderType, int code, String msg) {
                if (reporter != null) {
                    // The provider's int code becomes a string and is wrapped by AdErrorFactory
                    // under the fixed first argument "501".
                    reporter.reportError(AdErrorFactory.createError("501",String.valueOf(code),msg));
                }
            }
            // Per-provider failures and the all-failed signal are not acted on, so only
            // onRequestFail reaches the reporter.
            @Override
            public void onFail(AdProviderType adProviderType, int code, String msg) {
            }
            @Override
            public void onFailAll(int code, String s) {
            }
            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (listener != null){
                    listener.onClick(bAdInfo);
                }
            }
            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if( listener != null ){
                    listener.onShow(bAdInfo);
                }
            }
            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if(listener != null){
                    listener.onClose(bAdInfo);
                }
            }
            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int code, String msg) {
                if (listener != null){
                    // Render failures go to the event listener rather than the reporter, with the
                    // code as a string under the fixed first argument "312".
                    listener.onRenderFail(bAdInfo,AdErrorFactory.createError("312",String.valueOf(code),msg));
                }
            }
        };
        // Load results come back only through adListener's callbacks.
        JalnoRenAd.getInstance().loadNative(context,(AdParam.Native) param,adListener);
    }

    @Override
    protected void onCloseAd(Context context, AdParam.Native param) {
        // Clearing the container means a later show cannot render into the view from the previous
        // show.
        JalnoRenAd.getInstance().closeNative(context,param);
        this.container = null;
    }

    @Override
    protected void onCloseNativeAd(Context context, AdParam.Native param, AdNativeBean bNativeContent) {
        // Closes a single bean rather than the whole placement, and clears the container for the
        // same reason.
        JalnoRenAd.getInstance().closeNative(context,param,bNativeContent);
        this.container = null;
    }

    @Override
    protected boolean showAdImpl(Activity activity, AdParam.Native param, BaseAdEventListener listener, AdNativeBean bNativeContent) {
        // Every provider except WeMedia needs a container to render into
        if (this.container == null && bNativeContent!=null && !AdProviderType.WEMEDIA.equals(bNativeContent.getAdProviderType())){
            // Reached only for a non-WeMedia bean with no container. A null bean or a WeMedia bean
            // skips the check and goes on even when container is null.
            LogUtil.eP(placementId, "SDK",()->nullContainerMessage());
            return false;
        }
        // Attaches the caller's listener to the NativeListener that JalnoRenAd holds for this
        // param, so relayed events reach it. This is skipped if either one is null.
        IAdListener.NativeListener adListener   = JalnoRenAd.getInstance().getNativeListener(param);
        if (adListener!=null && listener!=null){
            adListener.setAdEventListener(listener);
        }
        return JalnoRenAd.getInstance().showNative(activity,param,container,listener,bNativeContent);
    }
    /**
     * The container must be stored before calling showAdWithBean, because showAdImpl reads the
     * field, not a parameter.
     */
    public boolean showAdInContainer(final Activity mBaseActivity, NativeEventListener nativeBannerEventListener, ViewGroup adLayoutContainer, AdNativeBean bNativeContent) {
        this.container = adLayoutContainer;
        return super.showAdWithBean(mBaseActivity,nativeBannerEventListener,bNativeContent);
    }


    @Override
    public void onDestroyAd(Context context, AdParam.Native param) {
        JalnoRenAd.getInstance().destroyNative(context,param);
        this.container = null;
    }
}
