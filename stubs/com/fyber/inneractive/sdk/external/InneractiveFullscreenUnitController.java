// Stand-in for the Fyber (DT Exchange) Inneractive SDK (not served): see standin.PlaceholderAd. A full-screen ad: show covers the activity with the placeholder (impression), a tap is a click, the
// close button completes the video, rewards, then dismisses.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import standin.PlaceholderAd;

/**
 * show reports onAdEnteredErrorState unless the spot is loaded, then clears ready so each load
 * shows once; closing the placeholder completes every content controller's video, rewards, then
 * dismisses.
 */
public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    public interface OnAdRewardedListener {
        void onAdRewarded(InneractiveAdSpot spot);
    }

    private InneractiveFullscreenAdEventsListener listener;
    private OnAdRewardedListener rewardedListener;
    private final List<InneractiveFullscreenVideoContentController> contents = new ArrayList<>();

    public void setEventsListener(InneractiveFullscreenAdEventsListener listener) {
        this.listener = listener;
    }

    public void setRewardedListener(OnAdRewardedListener listener) {
        this.rewardedListener = listener;
    }

    public void addContentController(InneractiveFullscreenVideoContentController controller) {
        contents.add(controller);
    }

    public void show(Activity activity) {
        final InneractiveAdSpot shown = spot;
        if (shown == null || !shown.isReady()) {
            if (listener != null) {
                listener.onAdEnteredErrorState(shown, new AdDisplayError("not ready"));
            }
            return;
        }
        shown.ready = false;
        PlaceholderAd.showFullScreen(activity, "Fyber", () -> listener.onAdClicked(shown), () -> {
            for (InneractiveFullscreenVideoContentController content : contents) {
                if (content.listener != null) {
                    content.listener.onCompleted();
                }
            }
            if (rewardedListener != null) {
                rewardedListener.onAdRewarded(shown);
            }
            listener.onAdDismissed(shown);
        });
        PlaceholderAd.record("Fyber", "shown", shown.spotId);
        listener.onAdImpression(shown);
    }
}
