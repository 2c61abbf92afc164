// Stand-in for the Fyber (DT Exchange) Inneractive SDK (not served): see standin.PlaceholderAd. An ad spot: requestAd answers after the network delay; its unit controller shows the ad.
package com.fyber.inneractive.sdk.external;

import java.util.ArrayList;
import java.util.List;

import standin.PlaceholderAd;

/**
 * requestAd always answers with success after PlaceholderAd's delay, never calling
 * onInneractiveFailedAdRequest, and a spot destroyed before then stays silent; the selected
 * controller is the first one added.
 */
public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode);
    }

    private final List<InneractiveUnitController> controllers = new ArrayList<>();
    private RequestListener requestListener;
    String spotId;
    boolean ready;
    private boolean destroyed;

    InneractiveAdSpot() {
    }

    public void setRequestListener(RequestListener listener) {
        this.requestListener = listener;
    }

    public void addUnitController(InneractiveUnitController controller) {
        controller.spot = this;
        controllers.add(controller);
    }

    public InneractiveUnitController getSelectedUnitController() {
        return controllers.isEmpty() ? null : controllers.get(0);
    }

    public void requestAd(InneractiveAdRequest request) {
        spotId = request.spotId;
        PlaceholderAd.answerLater(() -> {
            if (destroyed) {
                return;
            }
            ready = true;
            PlaceholderAd.record("Fyber", "loaded", spotId);
            if (requestListener != null) {
                requestListener.onInneractiveSuccessfulAdRequest(this);
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
