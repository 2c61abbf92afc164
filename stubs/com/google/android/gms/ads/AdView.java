// Stand-in for the Google Mobile Ads SDK (not served): see standin.PlaceholderAd. A banner view: loadAd fills it with the placeholder after the network delay, then onAdLoaded; it
// reports an impression when attached, and a tap as a click and an open.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.PlaceholderAd;

public class AdView extends FrameLayout {
    private AdListener adListener;
    private String adUnitId;
    private AdSize adSize;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public void loadAd(AdRequest request) {
        PlaceholderAd.answerLater(() -> {
            if (destroyed) {
                return;
            }
            removeAllViews();
            addView(PlaceholderAd.view(getContext(), "AdMob"), new LayoutParams(-1, -1));
            setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                }
            });
            PlaceholderAd.record("AdMob", "loaded", adUnitId);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!destroyed && getChildCount() > 0 && adListener != null) {
            PlaceholderAd.record("AdMob", "shown", adUnitId);
            adListener.onAdImpression();
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
