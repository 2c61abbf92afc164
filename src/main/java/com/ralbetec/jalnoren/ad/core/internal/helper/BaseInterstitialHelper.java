/*
 * Interstitial base adapter: load records the parameters through onLoad, and the callback methods
 * map platform events onto the shared BaseHelper steps and then the interstitial listener.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.content.Context;

import java.util.ArrayList;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;

/**
 * 插屏适配器基类
 */
public abstract class BaseInterstitialHelper extends BaseHelper<AdParam.Interstitial, IAdListener.InterstitialListener> {

    public BaseInterstitialHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        onLoad(context, param, listener);
    }

    public void callbackInterstitialLoad(AdParam.Base param, IAdListener.InterstitialListener listener) {
        // A copy is passed because onLoaded clears the list before adding; the global listener
        // hears of the load before the interstitial listener.
        onLoaded(param, new ArrayList<>(getAdNativeBeanList()));
        if (listener != null) {
            listener.onLoad(param != null ? param.getAdProviderType() : null, getBAdInfo());
        }
    }

    public void callbackInterstitialShow(AdParam.Base param, IAdListener.InterstitialListener listener) {
        onShown(param, listener);
    }

    public void callbackInterstitialClick(AdParam.Base param, IAdListener.InterstitialListener listener) {
        onClicked(param, listener);
    }

    public void callbackInterstitialClose(AdParam.Base param, IAdListener.InterstitialListener listener) {
        onClosed(param, listener);
    }

    /** 关闭；skipped 表示视频没看完就关了，插屏同样按关闭处理 */
    public void callbackInterstitialClose(AdParam.Base param, IAdListener.InterstitialListener listener, boolean skipped) {
        // The skipped flag is ignored, so skipped and finished closes both go through onClosed and
        // track 14 the same way when showing.
        callbackInterstitialClose(param, listener);
    }
}
