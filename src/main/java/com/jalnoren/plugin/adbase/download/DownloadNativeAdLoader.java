/*
 * Builds, loads and displays the download-page native ad, and relays its click, close and show
 * events to the listener from the latest show call. The BNative is created on the first load and
 * reused by later loads. showLoadedAd stores the listener that the load-time BNativeListener
 * callbacks read. Show events reach that listener only through notifyAdShown, which the view
 * triggers via DownloadAdHelper.
 */
package com.jalnoren.plugin.adbase.download;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalnoren.app.App;
import com.jalnoren.plugin.adbase.base.BaseAdLoader;
import com.jalnoren.plugins.interfaces.AdEventListener;
import com.jalnoren.utils.SizeUtil;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * 下载页广告加载模块
 *
 */
public class DownloadNativeAdLoader extends BaseAdLoader<BNative> {

    /**
     * Set only by showLoadedAd and read by the click and close callbacks and by notifyAdShown; it
     * stays null until an ad has been shown, so those events are dropped before then.
     */
    private AdEventListener listener;

    public DownloadNativeAdLoader(int place) {
        super(place);
    }

    public void showLoadedAd(Activity activity, ViewGroup container, final AdEventListener adListener) {
        log("展示原生下载页广告");
        if (getAd() != null) {
            this.listener = adListener;
            // Null is passed as the listener because events already reach this class through the
            // BNativeListener attached in load.
            getAd().show(activity, container, null);
        }
    }

    @Override
    public void load() {
        log("加载原生下载页广告");

        Activity activity = App.get().curActivity;

        // The ad object and its parameters are built once; later calls skip this block and just
        // reload the existing BNative.
        if (getAd() == null) {
            float adWidth = LayoutUtil.scaleSize(684);
            float adHeight = LayoutUtil.scaleSize(451);

            // The scaled sizes are truncated to int, converted with SizeUtil.toRealSize, and
            // truncated again when set on the param.
            adWidth = SizeUtil.toRealSize((int) adWidth);
            adHeight = SizeUtil.toRealSize((int) adHeight);

            AdParam.Native nativeAdParam = new AdParam.Native();

            nativeAdParam.setShowLogo(true);
            nativeAdParam.setPreLoadNext(true);
            nativeAdParam.setPreLoadNextApiPriority(true);
            nativeAdParam.setWidth((int) adWidth);
            nativeAdParam.setHeight((int) adHeight);

            final BNative bNative = new BNative();

            nativeAdParam.setDefaultBaseNativeView(new DownloadNativeView());
            bNative.setParam(nativeAdParam);
            bNative.setAdPlacementId(getPlacementId());
            bNative.setListener(new BNativeListener() {
                @Override
                public void onLoad(BAdInfo bAdInfo) {
                    log("下载页广告加载成功");
                    // Tells the engine side that a download-page ad is ready, using the fixed
                    // event name and a success value.
                    EngineCallbackManager.commonCallback("DOWN_LOAD_AD_LOAD", "success");
                }

                @Override
                public void onFail(AdError adError) {
                    log("下载页广告加载失败" + adError.toString());
                }

                @Override
                public void onShow(BAdInfo bAdInfo) {
                    // 展示回调由 notifyAdShown 通知
                    log("下载页广告展示成功");
                }

                @Override
                public void onClick(BAdInfo bAdInfo) {
                    log("下载页广告被点击");
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                @Override
                public void onClose(BAdInfo bAdInfo) {
                    log("下载页广告被关闭");
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
            setAd(bNative);
        }
        getAd().load(activity);
    }

    public void closeAd(Activity activity) {
        if (getAd() != null) {
            getAd().close(activity);
        }
    }

    @NonNull
    @Override
    public String getAdTag() {
        // Resolved through the helper singleton, so the tag always matches
        // DownloadAdHelper.getTag.
        return DownloadAdHelper.getInstance().getTag();
    }

    public void notifyAdShown() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

}
