/*
 * Wraps an InMobi banner view. load validates the request (id, container when showAfterLoaded is
 * set, an Activity context, a numeric placement id), then either reuses a banner that
 * getBiddingPrice already preloaded for independent client-to-server bidding or destroys the old
 * banner and loads a new one. getBiddingPrice creates and preloads the banner and reports its bid,
 * keeping it in the shared banner field for that reuse. The load listener sets loaded and, with
 * showAfterLoaded, places the banner straight into the request's container; otherwise show
 * attaches it later and clears loaded.
 */
package com.ralbetec.jalnoren.ad.inmobi.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.PreloadManager;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BiddingResult;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ScreenUtil;

import java.util.Map;

public class InmobiBannerHelper extends BaseBannerHelper {

    private InMobiBanner banner;
    private boolean loaded;

    public InmobiBannerHelper(Context ctx) {
        super(ctx);
    }

    @Override
    protected void destroyAd() {
        // The field is nulled even when it was already null; isLoaded then reports false
        // regardless of the loaded flag.
        if (banner != null) {
            banner.destroy();
        }
        banner = null;
    }

    @Override
    public boolean isLoaded() {
        // Needs a successful load and a live banner; show clears the flag.
        return loaded && banner != null;
    }

    @Override
    public void load(Context ctx, final AdParam.Banner param, final IAdListener.BannerListener listener) {
        super.load(ctx, param, listener);

        String id = param.getAdUnitId();
        ViewGroup container = param.getContainer();
        // Immediate display needs both id and container (50000); deferred display needs only the
        // id (50001).
        if (param.isShowAfterLoaded()) {
            if (id == null || container == null) {
                callbackRequestFail(param, listener, 50000); //入参不合法
                return;
            }
        }
        else {
            if (id == null) {
                callbackRequestFail(param, listener, 50001); //id错误
                return;
            }
        }

        //需要使用Activity上下文
        if (!(ctx instanceof Activity)) {
            // InMobiBanner is built from this context, so a non-Activity context is rejected with
            // 50007.
            callbackRequestFail(param, listener, 50007); //上下文类型错误
            return;
        }

        // 广告状态
        loaded = false;

        // The request callback fires before the numeric check, so an id such as "abc" yields a
        // request callback followed by a 50015 failure.
        callbackRequest(param, listener);
        long placementId = 0;
        try {
            placementId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            callbackRequestFail(param, listener, 50015); //id错误
            return ;
        }
        // For independent client-to-server bidding, the banner preloaded by getBiddingPrice is
        // reused: binding replaces its bidding listener with the load listener, then its preload
        // manager, if present, is asked to load.
        if (param.isIndependentC2S() && banner != null) {
            bindBannerListener(ctx, banner, param, listener, container);
            if (banner.getPreloadManager() != null) {
                banner.getPreloadManager().load();
            }
            return;
        }
        // Any previous banner is destroyed before a fresh one replaces it.
        if (banner != null) {
            banner.destroy();
        }
        banner = new InMobiBanner(ctx, placementId);
        bindBannerListener(ctx, banner, param, listener, container);
        banner.load();
    }

    @Override
    public void pause() {
        if (banner != null) {
            banner.pause();
        }
    }

    @Override
    public void resume() {
        if (banner != null) {
            banner.resume();
        }
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adBean) {
        //检查位置显示次数限制，如果超出最大限制直接返回false
        if(checkShowLimitWithContainer(activity, mParam, mListener, container, adBean)) {
            // Returns without attaching the banner when the position's show limit is exceeded.
            return false;
        }
        // attachViewToContainer does nothing for a null container, but the show callback below
        // still fires.
        attachViewToContainer(activity, banner, container);
        callbackBannerShow(mParam, mListener);
        // 改变状态
        loaded = false;
        return true;
    }

    @Override
    public boolean getBiddingPrice(IC2sGetPriceParam getPriceParam) {
        // Uses the request's own param, listener and context, so results go to the bidding
        // listener rather than mListener.
        AdParam.Base param = getPriceParam.getParam();
        IAdListener.IBiddingListener biddingListener = getPriceParam.getListener();
        Context ctx = getPriceParam.getContext();
        String id = param.getAdUnitId();

        long placementId = 0;
        try {
            placementId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            // A non-numeric id is reported through the bidding listener with 50015 and no banner
            // is created.
            callbackRequestFail(param, biddingListener, 50015); //id错误
            return false;
        }
        // Kept in the shared field so an independent client-to-server load can reuse this
        // preloaded banner.
        banner = new InMobiBanner(ctx, placementId);
        banner.setBannerSize(param.getSpecialWidth(), param.getSpecialHeight());
        banner.setListener(new BannerAdEventListener() {
            @Override
            public void onAdFetchSuccessful(InMobiBanner ad, AdMetaInfo info) {
                if (biddingListener != null) {
                    // The bid price and creative id from the ad metadata become a successful bid
                    // result; the two remaining arguments are passed as null.
                    BiddingResult bidresult = BiddingResult.success(info.getBid(), info.getCreativeID(),null,null);
                    biddingListener.onC2SBidResult(bidresult);
                }
            }

            @Override
            public void onAdFetchFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
                if (biddingListener != null) {
                    BiddingResult bidresult = BiddingResult.fail(status.getMessage());
                    biddingListener.onC2SBidResult(bidresult);
                }
            }
        });
        PreloadManager preloadManager = banner.getPreloadManager();
        // True only when preloading actually started; without a preload manager the method returns
        // false and no bid result is delivered.
        if (preloadManager != null) {
            preloadManager.preload();
            return true;
        }
        return false;
    }

    private void bindBannerListener(Context ctx, InMobiBanner banner, AdParam.Banner param, IAdListener.BannerListener listener, ViewGroup container){
        banner.setListener(new BannerAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                // Set before the load callback so listeners calling isLoaded see true.
                loaded = true;
                callbackBannerLoad(param, listener);
                // 立即显示
                if (param.isShowAfterLoaded()) {
                    // Immediate display uses the container captured from the load request.
                    showInContainer(ctx, param, container);
                }
            }

            @Override
            public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus status) {
                loaded = false;
                // A null status is reported as Integer.MIN_VALUE with an empty message; otherwise
                // the status code ordinal and message are used.
                callbackRequestFail(mParam, mListener, status != null ? status.getStatusCode().ordinal() : Integer.MIN_VALUE, status != null ? status.getMessage() : "");
            }

            @Override
            public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                callbackBannerClick(param, listener);
            }

            @Override
            public void onAdDisplayed(InMobiBanner inMobiBanner) {

            }

            @Override
            public void onUserLeftApplication(InMobiBanner inMobiBanner) {

            }

            @Override
            public void onAdDismissed(InMobiBanner inMobiBanner) {
                callbackBannerClose(param, listener);
            }

            @Override
            public void onRewardsUnlocked(InMobiBanner inMobiBanner, Map<Object, Object> map) {

            }
        });
        // Both values are dp sizes from the request; the layout code converts them to pixels
        // through ScreenUtil.dip2px.
        int widthDp = param.getSpecialWidth();
        int heightDp = param.getSpecialHeight();
        banner.setBannerSize(widthDp, heightDp);
        // Auto-refresh follows mParam, which super.load set from the current request.
        banner.setEnableAutoRefresh(mParam.isRefresh());
        banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
    }

    private void showInContainer(Context ctx, AdParam.Banner param, ViewGroup container){
        // Clears the container so the banner is its only child.
        container.removeAllViews();
        int widthDp = param.getSpecialWidth();
        int heightDp = param.getSpecialHeight();
        LogUtil.i(() -> loadLogMessage(widthDp, heightDp));
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // The size is applied only when the container already has layout params; otherwise it
        // keeps its existing sizing.
        if (params != null) {
            params.width = ScreenUtil.dip2px(ctx, widthDp);
            params.height = ScreenUtil.dip2px(ctx, heightDp);
            container.setLayoutParams(params);
        }
        container.addView(banner);
        // The show callback fires here, so an immediate display needs no separate show call.
        callbackBannerShow(mParam, mListener);
    }

    private static String loadLogMessage(int widthDp, int heightDp) {
        return "InmobiBannerHelper load widthDp:" + widthDp + ",heigthDp:" + heightDp;
    }

    /**
     * An Android view can have only one parent, so the banner is detached from any previous parent
     * before it is added. Any exception is printed and swallowed, and show still reports the
     * banner as shown.
     */
    private void attachViewToContainer(Context ctx, View contentView, ViewGroup container) {
        if (container == null){
            return;
        }
        try {
            container.removeAllViews();
            // Pixel size comes from mParam's dp width and height, matching the size set on the
            // banner.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtil.dip2px(ctx,mParam.getSpecialWidth()),ScreenUtil.dip2px(ctx,mParam.getSpecialHeight()));
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            container.addView(contentView,layoutParams);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
