/*
 * Handles a click on a WeMedia ad view. It checks the recommend data, forwards the click to the
 * data's recommend-app callback wrapped in a ClickCallbackAdapter, and reports failures and the
 * click to the native view listener. The adapter and its two runnables read this object's data
 * field later, when the SDK reports action states.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper.render;

import android.view.View;

import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

class RecommendClickListener implements View.OnClickListener {
    final RecommendsData data;
    final IBaseNativeViewListener listener;
    final AdNativeBean bean;

    /**
     * The render argument is not stored; only data, listener and bean are kept.
     */
    RecommendClickListener(WeMediaNativeViewRender render, RecommendsData data, IBaseNativeViewListener listener, AdNativeBean bean) {
        this.data = data;
        this.listener = listener;
        this.bean = bean;
    }

    private static String getCallbackNullLogTag() {
        return "WeMediaNativeViewRender ad.getIRecommendsAppCallback() is null";
    }


    @Override
    public void onClick(View v) {
        // When the data or its bean is missing, error 50004 is reported and the method returns
        // before onAdClick, so no click is reported.
        if (data == null) {
            if (listener != null) {
                listener.onAdRenderFail(50004,
                        CoreErrorCode.getErrorMessage(50004, "WeMediaNativeViewRender ad is null"));
            }
            return;
        }

        if (data.getRecommendsBean() == null) {
            if (listener != null) {
                listener.onAdRenderFail(50004,
                        CoreErrorCode.getErrorMessage(50004, "WeMediaNativeViewRender recommendsBean is null"));
            }
            return;
        }

        RecommendsBean recommendsBean = this.data.getRecommendsBean();

        // The host click callback is optional. It stays null when the bean or its content is
        // missing, and ClickCallbackAdapter then calls next on its own.
        AdNativeContentBean.IWeMediaClickCallback clickCallback = null;
        if (bean != null && bean.getContent() != null) {
            clickCallback = bean.getContent().getWeMediaClickCallback();
        }

        if (data.getIRecommendsAppCallback() != null) {
            data.getIRecommendsAppCallback().onClick(recommendsBean, new ClickCallbackAdapter(this, clickCallback));
        } else {
            // A missing recommend-app callback is logged and reported as error 50004, but the
            // method does not return here.
            LogUtil.e(() -> getCallbackNullLogTag());
            if (listener != null) {
                listener.onAdRenderFail(50004,
                        CoreErrorCode.getErrorMessage(50004, "ad.getIRecommendsAppCallback()"));
            }
        }

        // This is reached from both branches above, so the click is reported even after a render
        // failure for a missing callback.
        if (listener != null) {
            listener.onAdClick();
        }
    }

}
