/*
 * Loads one Admob AdView per load call and moves it into a container on show, reporting request,
 * load, failure, impression and click through the base banner callbacks. The loaded flag turns
 * true in onAdLoaded, and false at each new load, on impression and on destroy. isLoaded therefore
 * reports a banner that has loaded but has not yet been seen. A paid-event listener, attached
 * after loading, turns micros into revenue on the ad unit. pause, resume and destroyAd forward to
 * the current AdView when one exists.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.ralbetec.jalnoren.ad.admob.error.AdmobErrorMapper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/**
 * Admob 横幅 Helper。
 */
public class AdmobBannerHelper extends BaseBannerHelper {

    private AdView adView;
    private boolean loaded;

    public AdmobBannerHelper(Context context) {
        super(context);
    }

    private String describeSize(AdSize size) {
        return "AdmobBannerHelper load widthDp:" + mParam.getSpecialWidth() + "/" + size.toString();
    }

    @Override
    public boolean isLoaded() {
        return adView != null && loaded;
    }

    @Override
    public void load(Context activity, AdParam.Banner param, IAdListener.BannerListener listener) {
        super.load(activity, param, listener);
        String adUnitId = param.getAdUnitId();
        // A null unit id fails the request with 50001 before loaded is reset or a view is made.
        if (adUnitId == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        loaded = false;
        callbackRequest(param, listener);
        adView = new AdView(activity);
        AdSize adSize;
        int specialWidth = mParam.getSpecialWidth();
        // A width of exactly 320 uses the fixed BANNER size. Any other width, such as 360, asks
        // Admob for an anchored adaptive size at that width for the current orientation.
        if (specialWidth == 320) {
            //手机小横幅
            adSize = AdSize.BANNER;
        } else {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, mParam.getSpecialWidth());
        }
        LogUtil.iP(
                param.getPlacementId(),
                "Core",
                () -> describeSize(adSize)
        );
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        // 阻止子视图获取焦点
        adView.setDescendantFocusability(android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
                callbackBannerLoad(param, listener);
                adView.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        if (adValue == null) {
                            return;
                        }
                        long valueMicros = adValue.getValueMicros();
                        if (getAdUnit() != null) {
                            // Micros are divided by 1,000,000, so 2,500 micros is recorded as
                            // 0.0025.
                            getAdUnit().setShowRevenue((float) valueMicros / 1_000_000);
                        }
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Failures report through the fields mParam and mListener rather than the load
                // arguments. A null error gives Integer.MIN_VALUE and an empty message.
                callbackRequestFail(mParam, mListener, loadAdError != null ? loadAdError.getCode() : Integer.MIN_VALUE,
                        loadAdError != null ? AdmobErrorMapper.mapErrorMessage(loadAdError.getCode(), loadAdError.getMessage()) : "");
            }

            @Override
            public void onAdImpression() {
                callbackBannerShow(mParam, mListener);
                // Cleared after the impression so the same banner is not reported as loaded again.
                loaded = false;
            }

            @Override
            public void onAdClicked() {
                callbackBannerClick(mParam, mListener);
            }

            @Override
            public void onAdClosed() {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public boolean show(Activity activity, ViewGroup adContainer, AdNativeBean adNativeBean) {
        // When the base check reports a limit, the view is not attached and false is returned.
        if (checkShowLimitWithContainer(activity, mParam, mListener, adContainer, adNativeBean)) {
            return false;
        }
        addViewToGroup(adView, adContainer);
        return true;
    }

    @Override
    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void destroyAd() {
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
        }
        // Fields are reset even when adView was already null, so isLoaded is false afterwards.
        adView = null;
        loaded = false;
    }

    private void addViewToGroup(View view, ViewGroup adContainer) {
        if (view == null) {
            return;
        }
        if (adContainer == null) {
            return;
        }
        try {
            // The container is emptied and the view detached from any former parent, because
            // addView throws if the view still has a parent.
            adContainer.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            adContainer.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
