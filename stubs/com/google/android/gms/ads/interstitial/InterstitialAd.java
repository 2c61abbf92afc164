// Stand-in for the Google Mobile Ads SDK (not served): see standin.PlaceholderAd. An interstitial: load answers after the network delay; show covers the activity with the
// placeholder (shown, impression), a tap is a click, the close button dismisses it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;

import standin.PlaceholderAd;

public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        PlaceholderAd.answerLater(() -> {
            PlaceholderAd.record("AdMob", "loaded", adUnitId);
            loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public void show(Activity activity) {
        final FullScreenContentCallback events = callback != null ? callback : new FullScreenContentCallback() {
        };
        PlaceholderAd.showFullScreen(activity, "AdMob", events::onAdClicked, events::onAdDismissedFullScreenContent);
        PlaceholderAd.record("AdMob", "shown", adUnitId);
        events.onAdShowedFullScreenContent();
        events.onAdImpression();
    }
}
