/*
 * Gates and drives the download-page native ad through one shared DownloadNativeAdLoader. Callers
 * get the helper from getInstance, check canShow, then call showAd, which either starts a load or
 * passes the cached ad to the loader for display. DownloadNativeView calls notifyAdShown once it
 * has rendered, and the loader forwards that to the listener given to showAd.
 */
package com.jalnoren.plugin.adbase.download;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.adbase.base.BaseAdHelper;
import com.jalnoren.plugin.adbase.utils.TrackUtil;
import com.jalnoren.plugins.interfaces.AdEventListener;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.ad.strategy.api.StatConst;

/**
 * 下载页广告工具
 *
 */
public class DownloadAdHelper extends BaseAdHelper<BNative, DownloadNativeAdLoader> {

    private static final String TAG = "DownloadAdHelper";

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * half-built helper.
     */
    private static volatile DownloadAdHelper instance = null;

    public DownloadAdHelper(@NonNull DownloadNativeAdLoader nativeAdLoader) {
        super(nativeAdLoader);
    }

    public static DownloadAdHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadAdHelper.class) {
                if (instance == null) {
                    // Built only once, inside the lock after the second null check, with the same
                    // placement number that canShow reports its stats under.
                    instance = new DownloadAdHelper(new DownloadNativeAdLoader(53));
                }
            }
        }
        return instance;
    }

    @Override
    public boolean canShow(boolean recordStat) {
        // Paid users are refused before the base checks run, so no other rule is consulted for
        // them.
        if (BBPayHelper.isPaid()) {
            // 付费用户不展示广告
            if (recordStat) {
                TrackUtil.AppStatEntryAdScene(53, false, StatConst.ShowFailReason.IS_VIP);
            }
            return false;
        }
        return super.canShow(recordStat);
    }

    @Override
    public boolean isNative() {
        return true;
    }

    @NonNull
    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * 通知广告展示成功
     */
    public void notifyAdShown() {
        if (getLoader() != null) {
            getLoader().notifyAdShown();
        }
    }

    /**
     * 展示广告，未加载时先加载
     *
     * @param activity   当前页面
     * @param container  广告容器
     * @param adListener 广告监听
     */
    public void showAd(Activity activity, ViewGroup container, final AdEventListener adListener) {
        if (!getLoader().isEnabled()) {
            log("广告不可展示");
            return;
        }
        // When nothing is loaded yet, this call only starts a load, shows nothing and does not use
        // adListener; a later showAd call after the load finishes displays the ad.
        if (!getLoader().isLoaded()) {
            getLoader().loadAd();
        } else {
            getLoader().showLoadedAd(activity, container, adListener);
        }
    }

    public void closeAd(Activity activity) {
        if (getLoader() != null) {
            getLoader().closeAd(activity);
        }
    }

}
