// Stand-in for the ironSource SDK (demand-only and LevelPlay APIs; not served): see standin.PlaceholderAd. A banner layout: IronSource.loadBanner fills it with the placeholder; a tap is a click.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

import standin.PlaceholderAd;

public class IronSourceBannerLayout extends FrameLayout {
    LevelPlayBannerListener listener;
    boolean destroyed;

    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
        this.listener = listener;
    }

    void fill() {
        removeAllViews();
        addView(PlaceholderAd.view(getContext(), "IronSource"), new LayoutParams(-1, -1));
        final AdInfo info = new AdInfo("banner");
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(info);
            }
        });
        if (listener != null) {
            listener.onAdLoaded(info);
        }
    }
}
