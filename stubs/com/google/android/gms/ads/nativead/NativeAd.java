// Stand-in for the Google Mobile Ads SDK (not served): see standin.PlaceholderAd. A native ad with a headline, body and call to action, no images; clicks and impressions come
// through the NativeAdView it is set on.
package com.google.android.gms.ads.nativead;

import android.net.Uri;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    final String adUnitId;
    final com.google.android.gms.ads.AdListener adListener;

    private NativeAd(String adUnitId, com.google.android.gms.ads.AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    /** Made by the ad loader. */
    public static NativeAd create(String adUnitId, com.google.android.gms.ads.AdListener adListener) {
        return new NativeAd(adUnitId, adListener);
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Uri getUri();
    }

    public String getHeadline() {
        return "Ad · AdMob";
    }

    public String getBody() {
        return "AdMob";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "AdMob";
    }

    public Image getIcon() {
        return null;
    }

    public List<Image> getImages() {
        return new ArrayList<>();
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public void destroy() {
    }
}
