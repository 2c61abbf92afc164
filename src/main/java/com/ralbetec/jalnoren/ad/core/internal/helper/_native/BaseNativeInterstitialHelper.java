/*
 * Interstitial adapter built on a native source: load gets a native helper from the subclass and
 * hands it to a NativeHybrid with form 2, whose events are turned into interstitial callbacks.
 * Loaded state, showing, closing and destroying are delegated to the hybrid, while pause and
 * resume go to the native helper.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;

import java.util.List;

/**
 * 原生广告渲染成插屏（铺满当前页面，带关闭按钮）
 */
public abstract class BaseNativeInterstitialHelper extends BaseInterstitialHelper {
    protected BaseNativeHelper mHelper;
    /**
     * The events read mParam and mListener when they fire, so they report against the latest load.
     */
    private final NativeHybrid hybrid = new NativeHybrid(2, new NativeHybrid.Events() {
        @Override
        public void onLoaded(List<AdNativeBean> beans) {
            mAdNativeBeanList.clear();
            // The loaded beans are copied into this helper's list before callbackInterstitialLoad,
            // which passes onLoaded its own copy.
            mAdNativeBeanList.addAll(beans);
            callbackInterstitialLoad(mParam, mListener);
        }

        @Override
        public void onFailed(int code, String msg) {
            callbackRequestFail(mParam, mListener, code, msg);
        }

        @Override
        public void onShown() {
            callbackInterstitialShow(mParam, mListener);
        }

        @Override
        public void onClicked() {
            callbackInterstitialClick(mParam, mListener);
        }

        @Override
        public void onClosed() {
            callbackInterstitialClose(mParam, mListener);
        }
    });

    public BaseNativeInterstitialHelper(Context context) {
        super(context);
    }

    /** 加载原生数据的适配器 */
    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        // onLoad runs first, so the bean list is cleared and the new param and listener are stored
        // before the request is reported.
        super.load(context, param, listener);
        callbackRequest(param, listener);
        mHelper = getNativeHelper(context);
        hybrid.load(context, mHelper, param, getAdUnit());
    }

    @Override
    public boolean isLoaded() {
        return hybrid.isLoaded();
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        // Unlike the banner form, no container is passed, even when the param holds one.
        return hybrid.show(activity, null, adNativeBean);
    }

    @Override
    public void close(Context context, boolean isCallback) {
        hybrid.close(isCallback);
    }

    @Override
    public void pause() {
        if (mHelper != null) {
            mHelper.pause();
        }
    }

    @Override
    public void resume() {
        if (mHelper != null) {
            mHelper.resume();
        }
    }

    @Override
    protected void destroyAd() {
        hybrid.destroy();
        // Dropping mHelper makes later pause and resume calls do nothing.
        mHelper = null;
    }
}
