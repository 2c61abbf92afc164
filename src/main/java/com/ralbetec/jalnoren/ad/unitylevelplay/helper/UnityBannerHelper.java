/*
 * Loads and shows a banner through the IronSource SDK inside a container the caller supplies. load
 * needs an Activity, chooses a size, creates the banner layout, attaches a listener and starts the
 * request. onAdLoaded sets the loaded flag and registers a revenue callback with
 * UnityLevelPlayProvider under the returned instance id. show then moves the banner view into the
 * container and reports the show 200 ms later on the UI thread. Revenue arriving through the
 * provider's impression listener is written to the ad unit.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider;
import com.ralbetec.jalnoren.ad.ironsource.util.IronSourceErrorMessages;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;

public class UnityBannerHelper extends BaseBannerHelper {
    private IronSourceBannerLayout mBanner;
    private IronSourceProvider.ShowRevenueCallback mShowRevenueCallback;
    /**
     * Set only by onAdLoaded and cleared by load and destroyAd; isLoaded returns it without asking
     * the SDK.
     */
    private boolean mLoadSuccess;
    private String mPlacementId;

    public UnityBannerHelper(Context context) {
        super(context);
    }

    private void showCallback() {
        callbackBannerShow(mParam, mListener);
    }

    private void showResult(double auc) {
        if (getAdUnit() != null) {
            getAdUnit().setShowRevenue((float) auc);
        }
    }

    /**
     * The container is emptied and the banner is detached from any previous parent first, because
     * a View that has a parent cannot be added to another ViewGroup. Exceptions are printed, not
     * rethrown.
     */
    private void addToContainer(View banner, ViewGroup container) {
        if (banner == null || container == null) {
            return;
        }
        try {
            container.removeAllViews();
            if (banner.getParent() instanceof ViewGroup) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
            container.addView(banner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyAd() {
        mLoadSuccess = false;
        // Because mBanner is cleared after the SDK destroys it, a later show hands null to
        // addToContainer, which then adds nothing.
        IronSource.destroyBanner(mBanner);
        mBanner = null;
    }

    @Override
    public void destroyAdBeforeLoad() {
        destroyAd();
    }

    @Override
    public boolean isLoaded() {
        return mLoadSuccess;
    }

    @Override
    public void load(Context context, AdParam.Banner adParam, IAdListener.BannerListener listener) {
        super.load(context, adParam, listener);
        // A non-Activity context fails the request with code 50007 before any request callback or
        // SDK call.
        if (!(context instanceof Activity)) {
            callbackRequestFail(adParam, listener, 50007);
            return;
        }
        mLoadSuccess = false;
        callbackRequest(adParam, listener);
        ISBannerSize iSBannerSize = ISBannerSize.BANNER;
        // A width of 320 keeps the standard BANNER size. Any other width, for example 300, builds
        // a 300 by 50 size marked adaptive.
        if (adParam.getSpecialWidth() != 320) {
            iSBannerSize = new ISBannerSize(adParam.getSpecialWidth(), 50);
            iSBannerSize.setAdaptive(true);
        }
        // The revenue callback holds only a weak reference, so the provider's static callback map
        // does not keep this helper alive. Revenue that arrives after the helper is collected is
        // dropped.
        final WeakReference<UnityBannerHelper> helperRef = new WeakReference<>(this);
        mShowRevenueCallback = auc -> {
            UnityBannerHelper helper = helperRef.get();
            if (helper != null) {
                helper.showResult(auc);
            }
        };
        mBanner = IronSource.createBanner((Activity) context, iSBannerSize);
        mBanner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
            @Override
            public void onAdClicked(AdInfo adInfo) {
                callbackBannerClick(adParam, listener);
            }

            @Override
            public void onAdLeftApplication(AdInfo adInfo) {
                LogUtil.iP(adParam.getPlacementId(), () -> "UnityLevelPlayBanner: onAdLeftApplication with " + adInfo.getInstanceId());// 离开应用程序
            }

            @Override
            public void onAdLoadFailed(IronSourceError error) {
                // A null error is reported as Integer.MIN_VALUE with an empty message.
                callbackRequestFail(mParam, mListener, error != null ? error.getErrorCode() : Integer.MIN_VALUE, error != null ? IronSourceErrorMessages.getErrorMessage(error.getErrorCode(), error.getErrorMessage()) : "");
            }

            @Override
            public void onAdLoaded(AdInfo adInfo) {
                mLoadSuccess = true;
                // The instance id, not the configured placement id, is the key the provider's
                // impression listener matches revenue against.
                mPlacementId = adInfo.getInstanceId();
                UnityLevelPlayProvider.addShowRevenueCallback(mPlacementId, mShowRevenueCallback);
                callbackBannerLoad(adParam, listener);
            }

            @Override
            public void onAdScreenDismissed(AdInfo adInfo) {
                LogUtil.iP(adParam.getPlacementId(), () -> "UnityLevelPlayBanner: onAdScreenDismissed with " + adInfo.getInstanceId());// 横幅已经关闭
            }

            @Override
            public void onAdScreenPresented(AdInfo adInfo) {
                LogUtil.iP(adParam.getPlacementId(), () -> "UnityLevelPlayBanner: onAdScreenPresented with " + adInfo.getInstanceId());// 已显示横幅
            }
        });
        IronSource.loadBanner(mBanner);
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        // A true result from the limit check means showing is blocked, so nothing is attached to
        // the container.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            return false;
        }
        addToContainer(mBanner, container);
        // The show callback is delayed 200 ms and runs on the UI thread, after the banner has been
        // added.
        ThreadHelper.postUiThread(this::showCallback, 200);
        return true;
    }
}
