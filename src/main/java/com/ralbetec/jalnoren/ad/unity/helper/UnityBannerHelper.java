/*
 * Serves Unity banner ads. load creates a BannerView for the ad unit at the request's special
 * width and height, and reports request, load, click and failure through the base helper's
 * callbacks. show moves the view into the caller's container and reports the show 200 ms later on
 * the UI thread. The loaded flag, set by the SDK listener, gates isLoaded together with the view
 * reference.
 */
package com.ralbetec.jalnoren.ad.unity.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class UnityBannerHelper extends BaseBannerHelper {

    private BannerView bannerView;
    private boolean loaded;


    public UnityBannerHelper(Context context) {
        super(context);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        this.loaded = false;
        if (bannerView != null) {
            bannerView.setListener(null);
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public boolean isLoaded() {
        return loaded && bannerView != null;
    }

    @Override
    public void load(Context context, AdParam.Banner adParam, IAdListener.BannerListener listener) {
        super.load(context, adParam, listener);

        // BannerView needs an Activity, so any other context fails with code 50007 before a
        // request is reported.
        if (!(context instanceof Activity)) {
            this.callbackRequestFail(adParam, listener, 50007);
            return;
        }

        String unitId = adParam.getAdUnitId();
        if (unitId == null) {
            this.callbackRequestFail(adParam, listener, 50001);
            return;
        }

        // Resets loaded before creating a new view, so isLoaded stays false until this view's
        // onBannerLoaded fires.
        this.loaded = false;
        this.callbackRequest(adParam, listener);
        this.bannerView = new BannerView((Activity) context, unitId,
                new UnityBannerSize(adParam.getSpecialWidth(), adParam.getSpecialHeight()));
        this.bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
                loaded = true;
                UnityBannerHelper.this.callbackBannerLoad(mParam, mListener);
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
                UnityBannerHelper.this.callbackBannerClick(mParam, listener);
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                // The failure code passed on is the ordinal of the SDK's error enum, along with
                // its message.
                UnityBannerHelper.this.callbackRequestFail(mParam, mListener, errorInfo.errorCode.ordinal(), errorInfo.errorMessage);
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {

            }
        });
        this.bannerView.load();
    }

    @Override
    public boolean show(Activity activity, ViewGroup viewContainer, AdNativeBean nativeAd) {
        if (this.checkShowLimitWithContainer(activity, this.mParam, this.mListener, viewContainer, nativeAd)) {
            return false;
        }
        try {
            if (viewContainer != null) {
                viewContainer.removeAllViews();
                // An Android view can have only one parent, so the banner is removed from any
                // previous container before being added here.
                if (this.bannerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) this.bannerView.getParent()).removeView(this.bannerView);
                }
                viewContainer.addView(this.bannerView);
                ThreadHelper.postUiThread(() -> notifyBannerShow(), 200);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Cleared after any show that passed the limit check, even with a null container or a
        // caught exception, so isLoaded reports false until the next load.
        this.loaded = false;
        return true;
    }

    private void notifyBannerShow() {
        this.callbackBannerShow(mParam, mListener);
    }
}
