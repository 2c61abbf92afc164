/*
 * Bridges the recommend SDK's click-action callback to an optional host IWeMediaClickCallback.
 * With a host callback, each action state is forwarded together with runnables that continue or
 * cancel the recommendation; without one, the recommendation continues on its own.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper.render;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;

import java.util.Map;

/**
 * 点击回调
 */
class ClickCallbackAdapter implements IClickActionCallback {
    final RecommendClickListener clickListener;
    final AdNativeContentBean.IWeMediaClickCallback callback;

    ClickCallbackAdapter(RecommendClickListener clickListener, AdNativeContentBean.IWeMediaClickCallback callback) {
        this.clickListener = clickListener;
        this.callback = callback;
    }

    @Override
    public void actionState(int state, Map<String, String> extends_params) {
        if (callback != null) {
            // The host decides what happens: running the first runnable calls next(), and running
            // the second calls cancel(), both on the listener's recommend data.
            callback.actionState(state, extends_params, new NextRecommendRunnable(this), new CancelRecommendRunnable(this));
        } else {
            // With no host callback, this proceeds exactly as if the host had chosen next.
            if (clickListener.data != null && clickListener.data.getIRecommendsAppCallback() != null) {
                clickListener.data.getIRecommendsAppCallback().next();
            }
        }
    }

    @Override
    public boolean filterCallback() {
        if (callback != null) {
            return callback.filterCallback();
        } else {
            // Without a host callback, filtering defaults to true.
            return true;
        }

    }
}
