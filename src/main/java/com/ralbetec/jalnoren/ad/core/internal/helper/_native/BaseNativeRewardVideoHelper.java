/*
 * Shows a native ad as a reward video. load gets a native adapter from the subclass and hands it
 * to a NativeHybrid, whose events become reward-video callbacks on the inherited mParam and
 * mListener. The hybrid holds load state, the overlay view and closing, while pause and resume go
 * straight to the adapter.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;

import java.util.List;

/**
 * 原生广告渲染成激励视频：展示后关闭即看完，先回调奖励再回调关闭
 */
public abstract class BaseNativeRewardVideoHelper extends BaseRewardVideoHelper {
    protected BaseNativeHelper mHelper;
    /**
     * Format code 4 reaches the adapter through the hybrid. Show passes no container, so the ad
     * covers the activity's content.
     */
    private final NativeHybrid hybrid = new NativeHybrid(4, new NativeHybrid.Events() {
        @Override
        public void onLoaded(List<AdNativeBean> beans) {
            // The list is replaced rather than appended, so a reload drops beans from the previous
            // load.
            mAdNativeBeanList.clear();
            mAdNativeBeanList.addAll(beans);
            callbackRewardVideoLoad(mParam, mListener);
        }

        @Override
        public void onFailed(int code, String msg) {
            callbackRequestFail(mParam, mListener, code, msg);
        }

        @Override
        public void onShown() {
            callbackRewardVideoShow(mParam, mListener);
        }

        @Override
        public void onClicked() {
            callbackRewardVideoClick(mParam, mListener);
        }

        @Override
        public void onClosed() {
            // Closing is the only sign of a finished view here, so complete, verify and close fire
            // in that order. The hybrid calls this only when an overlay was actually showing.
            callbackRewardVideoComplete(mParam, mListener);
            callbackRewardVideoVerify(mParam, mListener);
            callbackRewardVideoClose(mParam, mListener);
        }
    });

    public BaseNativeRewardVideoHelper(Context context) {
        super(context);
    }

    /** 加载原生数据的适配器 */
    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        // The request callback comes before the adapter is created because hybrid.load reports
        // failure synchronously when getNativeHelper returns null.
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
        // A refused show leaves the hybrid untouched, so isLoaded keeps returning true.
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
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
        // The hybrid removes its view without callbacks and destroys the adapter. Clearing mHelper
        // then turns pause and resume into no-ops.
        hybrid.destroy();
        mHelper = null;
    }
}
