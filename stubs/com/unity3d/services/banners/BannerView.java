// Stand-in for the Unity Ads SDK (not served): see standin.PlaceholderAd. A banner view: load fills it with the placeholder after the network delay; a tap is a click.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

import standin.PlaceholderAd;

/**
 * The banner size is ignored and load never reports a failure, whereas the real SDK sizes the
 * banner and can fail to fill it.
 */
public class BannerView extends FrameLayout {
    private final String placementId;
    private IListener listener;
    private boolean destroyed;

    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        PlaceholderAd.answerLater(() -> {
            if (destroyed) {
                return;
            }
            removeAllViews();
            addView(PlaceholderAd.view(getContext(), "Unity"), new LayoutParams(-1, -1));
            setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerClick(this);
                }
            });
            PlaceholderAd.record("Unity", "loaded", placementId);
            if (listener != null) {
                listener.onBannerLoaded(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
