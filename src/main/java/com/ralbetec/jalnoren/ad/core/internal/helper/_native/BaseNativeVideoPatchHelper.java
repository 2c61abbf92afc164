/*
 * Renders a native ad as a video patch placed into a container from the request. load records the
 * request, creates the subclass's native adapter and lets a NativeHybrid load it. The hybrid's
 * events are turned into the patch callbacks defined at the end of the class, which report through
 * the base helper and the patch listener. Pausing and resuming act on the adapter; destroyAd tears
 * down the hybrid and drops the adapter.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;

import java.util.List;

/**
 * 原生广告渲染成贴片（放进参数给的容器）
 */
public abstract class BaseNativeVideoPatchHelper extends BaseHelper<AdParam.VideoPatch, IAdListener.VideoPatchListener> {
    protected BaseNativeHelper mHelper;
    /**
     * Format code 6 is passed through the hybrid to the adapter. Closing reports only close.
     */
    private final NativeHybrid hybrid = new NativeHybrid(6, new NativeHybrid.Events() {
        @Override
        public void onLoaded(List<AdNativeBean> beans) {
            // The earlier beans are cleared first, so the base list holds exactly this load's
            // result.
            mAdNativeBeanList.clear();
            mAdNativeBeanList.addAll(beans);
            callbackVideoPatchLoad(mParam, mListener);
        }

        @Override
        public void onFailed(int code, String msg) {
            callbackRequestFail(mParam, mListener, code, msg);
        }

        @Override
        public void onShown() {
            callbackVideoPatchShow(mParam, mListener);
        }

        @Override
        public void onClicked() {
            callbackVideoPatchClick(mParam, mListener);
        }

        @Override
        public void onClosed() {
            callbackVideoPatchClose(mParam, mListener);
        }
    });

    public BaseNativeVideoPatchHelper(Context context) {
        super(context);
    }

    /** 加载原生数据的适配器 */
    public abstract BaseNativeHelper getNativeHelper(Context context);

    public void load(Context context, AdParam.VideoPatch param, IAdListener.VideoPatchListener listener) {
        // The request is recorded before the adapter exists because hybrid.load reports a null
        // adapter as failure right away.
        onLoad(context, param, listener);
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
        // When the limit check refuses, nothing is added to the page and the ad stays loadable.
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        // The patch param's container is used. A null param or container makes the hybrid cover
        // the whole content view instead.
        return hybrid.show(activity, mParam != null ? mParam.getContainer() : null, adNativeBean);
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
        mHelper = null;
    }

    public void callbackVideoPatchLoad(AdParam.Base param, IAdListener.VideoPatchListener listener) {
        // onLoaded gets a snapshot copy, so the later clearing of the base list on reload does not
        // alter it.
        onLoaded(param, new java.util.ArrayList<>(getAdNativeBeanList()));
        if (listener != null) {
            // The provider type is null when no param was given.
            listener.onLoad(param != null ? param.getAdProviderType() : null, getBAdInfo());
        }
    }

    public void callbackVideoPatchShow(AdParam.Base param, IAdListener.VideoPatchListener listener) {
        // Show, click and close forward to the base helper's generic handlers with the same param
        // and listener.
        onShown(param, listener);
    }

    public void callbackVideoPatchClick(AdParam.Base param, IAdListener.VideoPatchListener listener) {
        onClicked(param, listener);
    }

    public void callbackVideoPatchClose(AdParam.Base param, IAdListener.VideoPatchListener listener) {
        onClosed(param, listener);
    }
}
