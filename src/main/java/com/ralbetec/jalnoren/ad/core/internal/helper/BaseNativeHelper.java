/*
 * Native base adapter: a load delivers AdNativeBean objects, each gets a NativeData record keyed
 * by the bean, and prepare attaches the view listener to that record and asks the native view to
 * bind and show. The renderer, set by subclasses, receives close, pause, resume and destroy, and
 * isLoaded means at least one bean is held.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 原生适配器基类：加载得到 AdNativeBean 列表，prepare 时交给渲染器绑定到视图
 */
public abstract class BaseNativeHelper extends BaseHelper<AdParam.Native, IAdListener.NativeListener> {

    /** 每条原生数据的素材预加载情况 */
    public static class NativeData {
        /**
         * Number of images in the bean's content at load time; zero when the content or its image
         * list is missing.
         */
        public int preLoadTotal;
        /** prepare 时绑定到这条数据的视图监听 */
        public IBaseNativeViewListener baseNativeViewListener;
    }

    /**
     * Set in load to the same listener that onLoad stores in mListener.
     */
    protected IAdListener.NativeListener mNativeListener;
    /**
     * Stays null unless a subclass sets it; each renderer call here checks for null.
     */
    protected BaseNativeViewRender mBaseNativeViewRender;
    /**
     * Concurrent map keyed by bean, filled by callbackNativeLoad and emptied by destroyAd.
     */
    protected final Map<AdNativeBean, NativeData> mNativeDataMap = new ConcurrentHashMap<>();
    /** 只有图片素材已就绪才算加载完成 */
    protected boolean isForcePreloadResReady;
    /** 原生数据被包装成的形式（AdFormat），渲染时用 */
    protected int mWrappedFormat = 3;
    /** 视图模板自带点击：渲染器直接给点击视图设监听 */
    protected boolean isBaseNativeViewMode = true;

    public BaseNativeHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.Native param, IAdListener.NativeListener listener) {
        onLoad(context, param, listener);
        // Set after onLoad, which may release the previous load first.
        mNativeListener = listener;
    }

    public void setWrappedFormat(int wrappedFormat) {
        this.mWrappedFormat = wrappedFormat;
    }

    public void prepare(Activity activity, AdParam.Native param, BaseNativeView nativeView, ViewGroup adContainer,
                        AdNativeBean nativeBean, IBaseNativeViewListener listener) {
        // A bean without a record from callbackNativeLoad gets no stored listener, but the
        // listener is still passed to the view.
        NativeData data = nativeBean != null ? mNativeDataMap.get(nativeBean) : null;
        if (data != null) {
            data.baseNativeViewListener = listener;
        }
        // With no native view, only the listener is recorded and nothing is bound or shown.
        if (nativeView != null) {
            nativeView.bind(adContainer);
            nativeView.showNative(param, nativeBean, adContainer, listener);
        }
    }

    /**
     * 原生元素检查：至少要有标题或一张图，不满足的放入 failedList
     */
    public boolean meetNativeElement(AdParam.Native param, AdNativeBean bean, List<String> failedList) {
        // A missing bean or content fails under the key content; failedList must not be null.
        if (bean == null || bean.getContent() == null) {
            failedList.add("content");
            return false;
        }
        List<String> imgList = bean.getContent().getImgList();
        boolean hasImage = imgList != null && !imgList.isEmpty();
        // A title alone or one image is enough; for example, no images and an empty title adds
        // image and returns false.
        if (!hasImage && TextUtils.isEmpty(bean.getContent().getTitle())) {
            failedList.add("image");
            return false;
        }
        return true;
    }

    /** strict 时同上；平台的原生元素检查都走这一条规则 */
    public boolean meetNativeElement(AdParam.Native param, AdNativeBean bean, List<String> failedList, boolean strict) {
        // The strict flag is ignored.
        return meetNativeElement(param, bean, failedList);
    }

    public void callbackNativeLoad(AdParam.Base param, IAdListener.NativeListener listener, List<AdNativeBean> beans) {
        // onLoaded copies the beans into mAdNativeBeanList, so each NativeData is keyed by the
        // same bean objects the caller passed.
        onLoaded(param, beans);
        for (AdNativeBean bean : mAdNativeBeanList) {
            NativeData data = new NativeData();
            // Example: content with three image entries gives preLoadTotal 3.
            data.preLoadTotal = bean.getContent() != null && bean.getContent().getImgList() != null ? bean.getContent().getImgList().size() : 0;
            mNativeDataMap.put(bean, data);
        }
        if (listener != null) {
            listener.onLoad(param != null ? param.getAdProviderType() : null, getBAdInfo());
        }
    }

    public void callbackNativeShow(AdParam.Base param, IAdListener.NativeListener listener) {
        onShown(param, listener);
    }

    public void callbackNativeClick(AdParam.Base param, IAdListener.NativeListener listener) {
        onClicked(param, listener);
    }

    public void callbackNativeClose(AdParam.Base param, IAdListener.NativeListener listener) {
        onClosed(param, listener);
    }

    /** 关闭展示中的渲染 */
    public void close() {
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.close();
        }
    }

    /** 暂停渲染器（视频、音频）但不回调业务 */
    public void pauseNoDelivery() {
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.pause();
        }
    }

    public void resumeNoDelivery() {
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.resume();
        }
    }

    @Override
    public void pause() {
        // Pause and resume reach only the renderer; no listener is told.
        pauseNoDelivery();
    }

    @Override
    public void resume() {
        resumeNoDelivery();
    }

    @Override
    public boolean isLoaded() {
        // Any bean counts, whatever its preload state.
        return !mAdNativeBeanList.isEmpty();
    }

    @Override
    protected void destroyAd() {
        if (mBaseNativeViewRender != null) {
            // The renderer is released and dropped so later close, pause or resume calls do
            // nothing.
            mBaseNativeViewRender.destroy();
            mBaseNativeViewRender = null;
        }
        // Clearing the beans makes isLoaded false after destroy.
        mNativeDataMap.clear();
        mAdNativeBeanList.clear();
    }
}
