// Stand-in for the InMobi SDK (not served): see standin.PlaceholderAd. A native ad with a title, description and call to action; its primary view is the placeholder;
// showing the view reports an impression, a reported click opens nothing here.
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;

import standin.PlaceholderAd;

public class InMobiNative {
    private final long placementId;
    private final NativeAdEventListener listener;
    private boolean destroyed;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setVideoEventListener(VideoEventListener listener) {
    }

    public void load() {
        PlaceholderAd.answerLater(() -> {
            if (destroyed) {
                return;
            }
            PlaceholderAd.record("InMobi", "loaded", String.valueOf(placementId));
            listener.onAdLoadSucceeded(this, new AdMetaInfo(0, "creative-" + placementId));
        });
    }

    public String getAdTitle() {
        return "Ad · InMobi";
    }

    public String getAdDescription() {
        return "InMobi";
    }

    public String getAdCtaText() {
        return "Open";
    }

    public String getAdIconUrl() {
        return null;
    }

    public boolean isAppDownload() {
        return false;
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        PlaceholderAd.record("InMobi", "shown", String.valueOf(placementId));
        PlaceholderAd.post(() -> listener.onAdImpressed(this));
        return PlaceholderAd.view(context, "InMobi");
    }

    public void reportAdClickAndOpenLandingPage() {
        listener.onAdClicked(this);
    }

    public void destroy() {
        destroyed = true;
    }
}
