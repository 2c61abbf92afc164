/*
 * Wraps an Inneractive fullscreen ad spot as a rewarded-video helper. load validates the unit id,
 * builds a spot holding a fullscreen unit controller with a video content controller, and requests
 * the ad; the request listener records success in loaded. show checks the show limit and spot
 * readiness, attaches display and reward listeners, shows the ad and clears loaded, so each
 * successful load backs one show. adSpot and loaded are shared by load, show, isLoaded and
 * destroyAd, and show dereferences adSpot, so load must have run first.
 */
package com.ralbetec.jalnoren.ad.dt.helper;

import android.app.Activity;
import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.VideoContentListener;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

public class DtRewardVideoHelper extends BaseRewardVideoHelper {

    private InneractiveAdSpot adSpot;
    private boolean loaded;

    public DtRewardVideoHelper(Context ctx) {
        super(ctx);
    }

    @Override
    protected void destroyAd() {
        // Clearing the flag first keeps isLoaded false even while the spot is being torn down.
        loaded = false;
        if (adSpot != null) {
            adSpot.destroy();
            // Nulling the field also makes isLoaded false until a later load creates a new spot.
            adSpot = null;
        }
    }

    /**
     * True only when all three hold: the request listener reported success, a spot exists, and the
     * SDK reports it ready.
     */
    @Override
    public boolean isLoaded() {
        // 判断广告加载成功
        return loaded && adSpot != null && adSpot.isReady();
    }

    @Override
    public void load(Context ctx, final AdParam.RewardVideo param, final IAdListener.RewardVideoListener listener) {
        super.load(ctx, param, listener);
        String id = param.getAdUnitId();
        // A null id fails with 50001 before any state changes, so the existing spot and loaded
        // flag are left as they were.
        if (id == null) {
            callbackRequestFail(param, listener, 50001); //入参不合法
            return;
        }

        // 广告状态
        loaded = false;

        // The request callback fires only after validation passes, so an invalid id produces just
        // the failure callback.
        callbackRequest(param, listener);

        // 静音播放
        InneractiveAdManager.setMuteVideo(param.isMute());

        // 创建实例
        adSpot = InneractiveAdSpotManager.get().createSpot();
        // The spot must hold this fullscreen controller, because show gets it back through
        // getSelectedUnitController and casts it to this type.
        InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
        InneractiveFullscreenVideoContentController videoController = new InneractiveFullscreenVideoContentController();
        videoController.setEventsListener(new VideoContentListener() {
            @Override
            public void onProgress(int totalVideoDuration, int videoCurrentTime) {}
            @Override
            public void onCompleted() {
                // Reports playback completion through the stored mParam/mListener; progress and
                // player errors are ignored.
                callbackRewardVideoComplete(mParam, mListener);
            }
            @Override
            public void onPlayerError() {}
        });
        controller.addContentController(videoController);
        adSpot.addUnitController(controller);

        // 监听加载事件
        adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                // The flag is set before the load callback, so a listener that calls isLoaded from
                // it already sees true.
                loaded = true;
                callbackRewardVideoLoad(param, listener);
            }
            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot,
                                                     InneractiveErrorCode inneractiveErrorCode) {
                loaded = false;
                // The SDK error is reported as its enum ordinal plus its name.
                callbackRequestFail(param, listener, inneractiveErrorCode.ordinal(), inneractiveErrorCode.name());
            }
        });

        // 请求广告
        adSpot.requestAd(new InneractiveAdRequest(id));
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adBean) {
        //检查显示次数限制，如果超出最大限制直接返回false
        if (checkShowLimit(activity, mParam, mListener, null)) {
            // The limit check runs before the readiness check, so an over-limit call never reaches
            // the SDK.
            return false;
        }
        // 判断广告
        if (!adSpot.isReady()) {
            // 50008 is the render-failure code shared with onAdEnteredErrorState below.
            callbackRenderFail(mParam, mListener, 50008, "InneractiveAdSpot is not ready, isReady() returns false.");
            return false;
        }
        InneractiveFullscreenUnitController controller = ((InneractiveFullscreenUnitController) adSpot.getSelectedUnitController());

        // Display listeners are attached on every show, so callbacks go to the current
        // mParam/mListener.
        controller.setEventsListener(new InneractiveFullscreenAdEventsListener() {
            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                callbackRenderFail(mParam, mListener, 50008, adDisplayError.getMessage());
            }

            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                callbackRewardVideoShow(mParam, mListener);
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                callbackRewardVideoClick(mParam, mListener);
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
                // Only logged; no listener callback is made for leaving to an external app or
                // closing the internal browser.
                LogUtil.iP(getPlacementId(), () -> openExternalAppLogMessage());
            }

            private static String openExternalAppLogMessage() {
                return "DtRewardVideoHelper.onAdWillOpenExternalApp callbacks.";
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
                LogUtil.iP(getPlacementId(), () -> closeBrowserLogMessage());
            }

            private static String closeBrowserLogMessage() {
                return "DtRewardVideoHelper.onAdWillCloseInternalBrowser callbacks.";
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
                callbackRewardVideoClose(mParam, mListener);
            }
        });
        // Reward grants go through verifyReward to the verify callback, separately from
        // onCompleted, which reports only that playback finished.
        controller.setRewardedListener(this::verifyReward);

        controller.show(activity);
        // 改变状态
        loaded = false;
        return true;
    }

    private void verifyReward(InneractiveAdSpot inneractiveAdSpot) {
        callbackRewardVideoVerify(mParam, mListener);
    }
}
