// Stand-in for the ironSource SDK (demand-only and LevelPlay APIs; not served): see standin.PlaceholderAd. One interstitial and one rewarded ad at a time (LevelPlay), or per instance id (demand-only); loads
// answer after the network delay; a shown ad covers the activity with the placeholder, the close button
// closes it, a rewarded ad shown and closed is rewarded first.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.PlaceholderAd;

public class IronSource {
    public interface InitializationListener {
        void onInitializationComplete();
    }

    /** Metadata set by the app, by key. */
    public static final Map<String, String> metaData = new HashMap<>();
    private static Boolean consent;
    private static final List<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
    private static ISDemandOnlyInterstitialListener demandInterstitialListener;
    private static ISDemandOnlyRewardedVideoListener demandRewardedListener;
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoListener rewardedListener;
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyRewarded = new HashSet<>();
    /** Demand-only ads show in the activity they were loaded with. */
    private static java.lang.ref.WeakReference<Activity> loadActivity = new java.lang.ref.WeakReference<>(null);
    private static boolean interstitialReady;
    private static boolean rewardedReady;

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    /**
     * The consent value is stored but read nowhere, so unlike ironSource it changes no ad
     * behaviour here.
     */
    public static void setConsent(boolean value) {
        consent = value;
    }

    public static void init(Context context, String appKey, InitializationListener listener) {
        PlaceholderAd.post(listener::onInitializationComplete);
    }

    /**
     * This does nothing; the demand-only loads below work whether or not it was called, where
     * ironSource needs this init first.
     */
    public static void initISDemandOnly(Context context, String appKey) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    private static void impression(String instanceId) {
        for (ImpressionDataListener listener : impressionListeners) {
            listener.onImpressionSuccess(new ImpressionData(instanceId));
        }
    }

    // demand-only
    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        demandInterstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        demandRewardedListener = listener;
    }

    /**
     * The load always succeeds after the delay; a load failure is never reported, whereas
     * ironSource reports no-fill and network errors to the listener.
     */
    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        loadActivity = new java.lang.ref.WeakReference<>(activity);
        PlaceholderAd.answerLater(() -> {
            readyInterstitials.add(instanceId);
            PlaceholderAd.record("IronSource", "loaded", instanceId);
            if (demandInterstitialListener != null) {
                demandInterstitialListener.onInterstitialAdReady(instanceId);
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        final ISDemandOnlyInterstitialListener listener = demandInterstitialListener;
        Activity activity = loadActivity.get();
        if (!readyInterstitials.remove(instanceId) || activity == null) {
            if (listener != null) {
                listener.onInterstitialAdShowFailed(instanceId, new IronSourceError(509, "no ad to show"));
            }
            return;
        }
        PlaceholderAd.showFullScreen(activity, "IronSource", () -> listener.onInterstitialAdClicked(instanceId),
                () -> listener.onInterstitialAdClosed(instanceId));
        PlaceholderAd.record("IronSource", "shown", instanceId);
        impression(instanceId);
        listener.onInterstitialAdOpened(instanceId);
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        loadActivity = new java.lang.ref.WeakReference<>(activity);
        PlaceholderAd.answerLater(() -> {
            readyRewarded.add(instanceId);
            PlaceholderAd.record("IronSource", "loaded", instanceId);
            if (demandRewardedListener != null) {
                demandRewardedListener.onRewardedVideoAdLoadSuccess(instanceId);
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyRewarded.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        final ISDemandOnlyRewardedVideoListener listener = demandRewardedListener;
        Activity activity = loadActivity.get();
        if (!readyRewarded.remove(instanceId) || activity == null) {
            if (listener != null) {
                listener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(509, "no ad to show"));
            }
            return;
        }
        // The reward callback always comes before the close callback here, while ironSource gives
        // no fixed order between the two.
        PlaceholderAd.showFullScreen(activity, "IronSource", () -> listener.onRewardedVideoAdClicked(instanceId), () -> {
            listener.onRewardedVideoAdRewarded(instanceId);
            listener.onRewardedVideoAdClosed(instanceId);
        });
        PlaceholderAd.record("IronSource", "shown", instanceId);
        impression(instanceId);
        listener.onRewardedVideoAdOpened(instanceId);
    }

    // LevelPlay
    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    /**
     * As with the demand-only loads, this always succeeds, and no load failure is ever reported.
     */
    public static void loadInterstitial() {
        PlaceholderAd.answerLater(() -> {
            interstitialReady = true;
            PlaceholderAd.record("IronSource", "loaded", "interstitial");
            if (interstitialListener != null) {
                interstitialListener.onAdReady(new AdInfo("interstitial"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(Activity activity) {
        final LevelPlayInterstitialListener listener = interstitialListener;
        final AdInfo info = new AdInfo("interstitial");
        if (!interstitialReady) {
            listener.onAdShowFailed(new IronSourceError(509, "no ad to show"), info);
            return;
        }
        interstitialReady = false;
        PlaceholderAd.showFullScreen(activity, "IronSource", () -> listener.onAdClicked(info), () -> listener.onAdClosed(info));
        PlaceholderAd.record("IronSource", "shown", "interstitial");
        impression("interstitial");
        listener.onAdOpened(info);
        listener.onAdShowSucceeded(info);
    }

    /** LevelPlay loads rewarded ads by itself; this asks it to. */
    public static void loadRewardedVideo() {
        PlaceholderAd.answerLater(() -> {
            rewardedReady = true;
            PlaceholderAd.record("IronSource", "loaded", "rewarded");
            if (rewardedListener != null) {
                rewardedListener.onAdAvailable(new AdInfo("rewarded"));
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedReady;
    }

    public static void showRewardedVideo(Activity activity) {
        final LevelPlayRewardedVideoListener listener = rewardedListener;
        final AdInfo info = new AdInfo("rewarded");
        if (!rewardedReady) {
            listener.onAdShowFailed(new IronSourceError(509, "no ad to show"), info);
            return;
        }
        rewardedReady = false;
        PlaceholderAd.showFullScreen(activity, "IronSource", () -> listener.onAdClicked(new Placement(), info), () -> {
            listener.onAdRewarded(new Placement(), info);
            listener.onAdClosed(info);
        });
        PlaceholderAd.record("IronSource", "shown", "rewarded");
        impression("rewarded");
        listener.onAdOpened(info);
    }

    /**
     * The size is ignored: the banner is a plain layout that the placeholder fills, while
     * ironSource sizes the banner by it.
     */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        PlaceholderAd.answerLater(() -> {
            if (!banner.destroyed) {
                PlaceholderAd.record("IronSource", "loaded", "banner");
                banner.fill();
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
        banner.removeAllViews();
    }
}
