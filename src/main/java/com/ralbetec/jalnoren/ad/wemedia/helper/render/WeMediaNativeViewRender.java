/*
 * Renders a WeMedia recommendation into the host's native ad views. prepare checks its inputs,
 * runs the base prepare, picks a context and hands the content object to bindRecommendsData. That
 * method attaches one RecommendClickListener to every click view, then reports the show to the
 * recommend SDK and to the listener. A soft reference to the bound data lets close notify the SDK
 * without holding the data strongly. Exceptions in prepare or binding become error 50004 on the
 * listener.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * WeMedia原生渲染器
 *
 */
public class WeMediaNativeViewRender extends BaseNativeViewRender {

    /**
     * Set at construction: true sets the click listener directly on each click view; false stores
     * it as a view tag keyed by R.drawable.ad_close.
     */
    private final boolean clickListenerMode;
    /**
     * Set by bindRecommendsData and read by close; if the soft reference has been cleared by then,
     * close sends no onClose.
     */
    private SoftReference<RecommendsData> recommendsRef;

    public WeMediaNativeViewRender(AdParam.Native baseAdParam, boolean clickListenerMode) {
        super(baseAdParam);
        this.clickListenerMode = clickListenerMode;
    }

    @Override
    public void prepare(Activity activity, BaseNativeView baseNativeView, AdNativeBean bean, ViewGroup render, IBaseNativeViewListener baseNativeViewListener, int index) {
        try {
            // When the inherited checkNull returns true, prepare ends without binding anything.
            if (checkNull(activity, baseNativeView, bean, render, baseNativeViewListener)) {
                return;
            }
            super.prepare(activity, baseNativeView, bean, render, baseNativeViewListener, index);

            Context context;
            // The SDK-wide context is preferred; the render container's context is used only when
            // the SDK returns none.
            if (JalnoRenAd.getInstance().getContext() != null) {
                context = JalnoRenAd.getInstance().getContext();
            } else {
                context = render.getContext();
            }

            AdNativeContentBean contentBean = bean.getContent();
            // 媒体视图层级
            baseNativeView.getRootView();
            // 媒体的模板形态
            bean.getMode();
            // 视频视图层级（视频或者组图）
            baseNativeView.getVideoLayout();
            // 图片视图层级
            baseNativeView.getImageViewList();

            // The content object must be a RecommendsData; otherwise the cast in
            // bindRecommendsData throws and is reported as a render failure.
            bindRecommendsData(context, contentBean.getObject(), mClickViewList, getNativeViewCallback(baseNativeViewListener), bean);

        } catch (Exception e) {
            LogUtil.e(() -> getPrepareLogTag(), e);
            if (baseNativeViewListener != null) {
                baseNativeViewListener.onAdRenderFail(50004,
                        CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
            }
        }
    }

    private static String getPrepareLogTag() {
        return "WeMediaNativeViewRender prepare";
    }

    private void bindRecommendsData(final Context context
            , final Object object
            , final List<View> clickViewList
            , final IBaseNativeViewListener nativeViewListener
            , AdNativeBean bean) {
        try {
            final RecommendsData ad = (RecommendsData) object;

            recommendsRef = new SoftReference<>(ad);

            // A single listener instance is shared by all the click views.
            View.OnClickListener clickListener = new RecommendClickListener(this, ad, nativeViewListener, bean);

            // 监听模式下直接设置点击监听，否则通过tag传递点击监听
            for (View view : clickViewList) {
                if (view != null) {
                    if (this.clickListenerMode) {
                        view.setOnClickListener(clickListener);
                    } else {
                        // In tag mode the view's own click handler is left as it is; the listener
                        // is only stored under this tag key.
                        view.setTag(R.drawable.ad_close, clickListener);
                    }
                }
            }

            // The impression goes to the recommend SDK first and then to the host listener; if the
            // callback is null, the call throws and the catch runs, so onAdShow is never sent.
            ad.getIRecommendsAppCallback().onShow(ad.getRecommendsBean());

            if (nativeViewListener != null) {
                nativeViewListener.onAdShow();
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (nativeViewListener != null) {
                nativeViewListener.onAdRenderFail(50004,
                        CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
            }
        }

    }

    @Override
    public void close() {
        super.close();

        if (recommendsRef != null && recommendsRef.get() != null) {
            RecommendsData recommendsData = recommendsRef.get();
            // The referent is fetched again and checked again, because a soft reference can be
            // cleared between two get calls.
            if (recommendsData != null
                    && recommendsData.getIRecommendsAppCallback() != null
                    && recommendsData.getRecommendsBean() != null) {
                recommendsData.getIRecommendsAppCallback().onClose(recommendsData.getRecommendsBean());
            }
        }
    }


    /**
     * 广告logo图片资源
     */
    @Override
    public int getLogoRes() {
        // The logo comes from this module's own resources, not the core R.
        return com.ralbetec.jalnoren.ad.wemedia.R.drawable.ad_wemedia_ad_logo;
    }

}
