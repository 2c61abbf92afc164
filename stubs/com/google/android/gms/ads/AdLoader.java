// Stand-in for the Google Mobile Ads SDK (not served): see standin.PlaceholderAd. Loads native ads: each load answers after the network delay with one ad per request.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import standin.PlaceholderAd;

/**
 * Each requested ad counts as pending until its answer, which always delivers a NativeAd carrying
 * the loader's AdListener; loadAds requests at least one ad even for a count below one, and native
 * ad options are ignored.
 */
public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener loadedListener;
    private final AdListener adListener;
    private int pending;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.loadedListener = builder.loadedListener;
        this.adListener = builder.adListener;
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    public void loadAds(AdRequest request, int count) {
        for (int i = 0; i < Math.max(1, count); i++) {
            pending++;
            PlaceholderAd.answerLater(() -> {
                pending--;
                PlaceholderAd.record("AdMob", "loaded", adUnitId);
                if (loadedListener != null) {
                    loadedListener.onNativeAdLoaded(NativeAd.create(adUnitId, adListener));
                }
            });
        }
    }
}
