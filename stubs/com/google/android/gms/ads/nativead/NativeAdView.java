// Stand-in for the Google Mobile Ads SDK (not served): see standin.PlaceholderAd. Hosts a native ad: when the ad is set it reports an impression, and a tap on the call-to-action
// view is a click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import standin.PlaceholderAd;

public class NativeAdView extends FrameLayout {
    private View callToActionView;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(TextView view) {
    }

    public void setBodyView(TextView view) {
    }

    public void setAdvertiserView(TextView view) {
    }

    public void setIconView(ImageView view) {
    }

    public void setImageView(ImageView view) {
    }

    public void setMediaView(MediaView view) {
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public void setNativeAd(final NativeAd nativeAd) {
        View clickView = callToActionView != null ? callToActionView : this;
        clickView.setOnClickListener(v -> {
            if (nativeAd.adListener != null) {
                nativeAd.adListener.onAdClicked();
            }
        });
        PlaceholderAd.record("AdMob", "shown", nativeAd.adUnitId);
        if (nativeAd.adListener != null) {
            nativeAd.adListener.onAdImpression();
        }
    }
}
