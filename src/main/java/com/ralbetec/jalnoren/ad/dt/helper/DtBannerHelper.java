/*
 * Wraps an Inneractive ad spot as a banner helper for the base banner flow. load creates a fresh
 * spot with a view unit controller and sends the request; the request listener sets loaded and
 * reports through the base callbacks. show checks the base show limits, wires impression, click
 * and display-error events to callbacks, and binds the ad into a new LinearLayout placed in the
 * caller's container. Each successful load serves a single show, because show clears loaded.
 */
package com.ralbetec.jalnoren.ad.dt.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;

public class DtBannerHelper extends BaseBannerHelper {

    /**
     * Set only when the spot reports a successful request, and cleared on a new load, on show and
     * on destroy.
     */
    private boolean loaded;
    private InneractiveAdSpot spot;


    public DtBannerHelper(Context context) {
        super(context);
    }

    /**
     * Releases the spot and clears the ready state after the base cleanup. A later show needs a
     * new load.
     */
    @Override
    public void destroyAd() {
        super.destroyAd();
        loaded = false;
        if (spot != null) {
            spot.destroy();
            spot = null;
        }
    }

    @Override
    public boolean isLoaded() {
        // Both the flag and the SDK's own readiness must hold. A spot the SDK no longer considers
        // ready reports not loaded.
        return loaded && spot != null && spot.isReady();
    }


    @Override
    public void load(Context context, final AdParam.Banner param, final IAdListener.BannerListener listener) {
        super.load(context, param, listener);
        final String adUnitId = param.getAdUnitId();
        // A missing unit id fails with code 50001 before any spot is created or the request
        // callback is sent.
        if (adUnitId == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // The request is announced through callbackRequest before the spot is built, so listeners
        // see the request before any load or failure.
        loaded = false;
        callbackRequest(param, listener);
        spot = InneractiveAdSpotManager.get().createSpot();
        InneractiveAdViewUnitController controller = new InneractiveAdViewUnitController();
        spot.addUnitController(controller);
        spot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                // Setting the flag before callbackBannerLoad lets a listener that calls isLoaded
                // during the callback see true.
                loaded = true;
                callbackBannerLoad(param, listener);

            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                // SDK errors are passed on as the enum's ordinal for the code and its name for the
                // message.
                callbackRequestFail(param, listener, inneractiveErrorCode.ordinal(), inneractiveErrorCode.name());
            }
        });
        InneractiveAdRequest request = new InneractiveAdRequest(adUnitId);
        spot.requestAd(request);
    }

    @Override
    public boolean show(Activity activity, ViewGroup group, final AdNativeBean adNativeBean) {
        // A true result from the base limit check means the show is refused, and nothing is bound.
        if (checkShowLimitWithContainer(activity, mParam, mListener, group, adNativeBean)) return false;
        // The selected controller is the view controller added in load, which is why the cast
        // holds.
        InneractiveAdViewUnitController controller = (InneractiveAdViewUnitController) spot.getSelectedUnitController();

        // The events listener is attached before bindView, so events raised once the view is bound
        // reach the callbacks.
        controller.setEventsListener(new InneractiveAdViewEventsListener() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                callbackBannerShow(mParam, mListener);
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                callbackBannerClick(mParam, mListener);
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                callbackRenderFail(mParam, mListener, 50008, adDisplayError.getMessage());
            }

            @Override
            public void onAdExpanded(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdResized(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdCollapsed(InneractiveAdSpot inneractiveAdSpot) {

            }
        });
        try {
            // Clears the container first, so the new banner replaces any earlier content rather
            // than stacking on it.
            group.removeAllViews();
            LinearLayout container = new LinearLayout(activity);
            // The wrapper spans the container's width and takes its height from the ad content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            group.addView(container, layoutParams);

            controller.bindView(container);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even if binding threw above, so every show attempt that gets this far uses up
        // the loaded ad.
        loaded = false;
        return true;
    }
}
