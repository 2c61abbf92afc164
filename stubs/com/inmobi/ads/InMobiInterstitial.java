// Stand-in for the InMobi SDK (not served): see standin.PlaceholderAd. An interstitial (also the rewarded format): load answers after the network delay; show covers the
// activity it was made with; closing a shown ad unlocks its reward first, then dismisses.
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

import standin.PlaceholderAd;

public class InMobiInterstitial {
    private final Context context;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        PlaceholderAd.answerLater(() -> {
            ready = true;
            PlaceholderAd.record("InMobi", "loaded", String.valueOf(placementId));
            listener.onAdLoadSucceeded(this, new AdMetaInfo(0, "creative-" + placementId));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready || !(context instanceof Activity)) {
            listener.onAdDisplayFailed(this);
            return;
        }
        ready = false;
        PlaceholderAd.showFullScreen((Activity) context, "InMobi", () -> listener.onAdClicked(this, new HashMap<>()), () -> {
            listener.onRewardsUnlocked(this, new HashMap<>());
            listener.onAdDismissed(this);
        });
        PlaceholderAd.record("InMobi", "shown", String.valueOf(placementId));
        listener.onAdDisplayed(this, new AdMetaInfo(0, "creative-" + placementId));
    }
}
