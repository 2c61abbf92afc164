/*
 * Wraps an Inneractive ad spot as a full-screen video interstitial for the base interstitial flow.
 * load applies the mute setting, builds a spot whose full-screen controller carries a video
 * content controller, and sets loaded from the request result. show checks the base limits and the
 * spot's readiness, then maps impression, click, dismissal and display errors to the base
 * callbacks before presenting. Each load serves one show, because show clears loaded.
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
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

public class DtInterstitialHelper extends BaseInterstitialHelper {

    /**
     * True only between a successful request and the next show, reload or destroy.
     */
    private boolean loaded;
    private InneractiveAdSpot spot;


    public DtInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        loaded = false;
        if (spot != null) {
            spot.destroy();
            spot = null;
        }
    }

    @Override
    public boolean isLoaded() {
        // Needs both a successful request and the SDK reporting the spot ready.
        return loaded && spot != null && spot.isReady();
    }

    @Override
    public void load(Context context, final AdParam.Interstitial param, final IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        final String adUnitId = param.getAdUnitId();
        // A missing unit id fails with code 50001 and returns before any spot is built.
        if (adUnitId == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        loaded = false;
        callbackRequest(param, listener);
        // setMuteVideo is static on the ad manager, so the mute choice is made before this spot is
        // created.
        InneractiveAdManager.setMuteVideo(param.isMute());
        spot = InneractiveAdSpotManager.get().createSpot();
        InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
        // Gives the full-screen controller a video content controller, so video creatives have a
        // player.
        controller.addContentController(new InneractiveFullscreenVideoContentController());
        spot.addUnitController(controller);

        // The request listener is set before requestAd, so the result of the request is reported
        // through it.
        spot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                loaded = true;
                callbackInterstitialLoad(param, listener);
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                // Failure also clears the flag, and the SDK error is reported as the enum's
                // ordinal and name.
                loaded = false;
                callbackRequestFail(param, listener, inneractiveErrorCode.ordinal(), inneractiveErrorCode.name());
            }
        });
        InneractiveAdRequest request = new InneractiveAdRequest(adUnitId);
        spot.requestAd(request);
    }

    @Override
    public boolean show(Activity activity, final AdNativeBean adNativeBean) {
        // A true result from the base limit check means the show is refused, and false is returned
        // without touching the spot.
        if (checkShowLimit(activity, mParam, mListener, null)) return false;
        // An ad can stop being ready between load and show. That case is reported as render
        // failure 50008 and nothing is presented.
        if (!spot.isReady()) {
            callbackRenderFail(mParam, mListener, 50008, "InneractiveAdSpot is not ready, isReady() returns false.");
            return false;
        }
        // The selected controller is the full-screen controller added in load, so the cast matches
        // what was attached there.
        InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController) spot.getSelectedUnitController();
        // The events listener is attached before controller.show, so impression, click and dismiss
        // events reach the callbacks.
        controller.setEventsListener(new InneractiveFullscreenAdEventsListener() {

            @Override
            public void onAdImpression(final InneractiveAdSpot inneractiveAdSpot) {
                callbackInterstitialShow(mParam, mListener);
            }

            @Override
            public void onAdClicked(final InneractiveAdSpot inneractiveAdSpot) {
                callbackInterstitialClick(mParam, mListener);
            }

            // Browser and external-app transitions are only logged; they trigger no listener
            // callback.
            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
                LogUtil.iP(getPlacementId(), () -> closeBrowserMessage());
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
                LogUtil.iP(getPlacementId(), () -> openExternalAppMessage());
            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                callbackRenderFail(mParam, mListener, 50008, adDisplayError.getMessage());
            }

            // Dismissal is the only path that reports the interstitial as closed.
            @Override
            public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
                callbackInterstitialClose(mParam, mListener);

            }

            private static String closeBrowserMessage() {
                return "DtInterstitialHelper.onAdWillCloseInternalBrowser callbacks.";
            }

            private static String openExternalAppMessage() {
                return "DtInterstitialHelper.onAdWillOpenExternalApp callbacks.";
            }
        });
        // Presents full screen over the given activity. The flag is then cleared, so the same
        // loaded ad cannot be shown twice.
        controller.show(activity);
        loaded = false;
        return true;
    }
}
