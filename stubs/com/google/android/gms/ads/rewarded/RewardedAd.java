// Stand-in for the Google Mobile Ads SDK (not served): see standin.PlaceholderAd. A rewarded ad: like the interstitial; closing an ad that was shown earns the reward first, then
// dismisses.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import standin.PlaceholderAd;

/**
 * load always succeeds after PlaceholderAd's delay; show reports shown and impression at once, and
 * closing the placeholder earns a fixed reward of 1 of type "reward" before the dismissal
 * callback.
 */
public class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        PlaceholderAd.answerLater(() -> {
            PlaceholderAd.record("AdMob", "loaded", adUnitId);
            loadCallback.onAdLoaded(new RewardedAd(adUnitId));
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        final FullScreenContentCallback events = callback != null ? callback : new FullScreenContentCallback() {
        };
        PlaceholderAd.showFullScreen(activity, "AdMob", events::onAdClicked, () -> {
            rewardListener.onUserEarnedReward(new RewardItem() {
                @Override
                public int getAmount() {
                    return 1;
                }

                @Override
                public String getType() {
                    return "reward";
                }
            });
            events.onAdDismissedFullScreenContent();
        });
        PlaceholderAd.record("AdMob", "shown", adUnitId);
        events.onAdShowedFullScreenContent();
        events.onAdImpression();
    }
}
