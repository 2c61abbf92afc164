// Stand-in for the Unity Ads SDK (not served): see standin.PlaceholderAd. Loads answer after the network delay; a shown ad covers the activity with the placeholder (show start,
// a tap is a click, the close button completes the show).
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import standin.PlaceholderAd;

/**
 * Initialize always succeeds and load always reports loaded, ignoring game ID, test mode and
 * options, whereas the real SDK can report failures for both.
 */
public class UnityAds {
    private static boolean initialized;

    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }

    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    public static String getVersion() {
        return "4.9.2";
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        PlaceholderAd.post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitializationComplete();
            }
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        load(placementId, new UnityAdsLoadOptions(), listener);
    }

    public static void load(String placementId, UnityAdsLoadOptions options, IUnityAdsLoadListener listener) {
        PlaceholderAd.answerLater(() -> {
            PlaceholderAd.record("Unity", "loaded", placementId);
            listener.onUnityAdsAdLoaded(placementId);
        });
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        // Completion here is always COMPLETED, never SKIPPED.
        PlaceholderAd.showFullScreen(activity, "Unity",
                () -> listener.onUnityAdsShowClick(placementId),
                () -> listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED));
        PlaceholderAd.record("Unity", "shown", placementId);
        listener.onUnityAdsShowStart(placementId);
    }
}
