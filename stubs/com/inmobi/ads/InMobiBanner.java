// Stand-in for the InMobi SDK (not served): see standin.PlaceholderAd. A banner view: load fills it with the placeholder after the network delay; the preload manager
// fetches one first (reporting its bid) and then shows it on load; a tap is a click.
package com.inmobi.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.HashMap;

import standin.PlaceholderAd;

public class InMobiBanner extends FrameLayout {
    public enum AnimationType { ANIMATION_OFF, ROTATE_HORIZONTAL_AXIS, ANIMATION_ALPHA, ROTATE_VERTICAL_AXIS }

    private final long placementId;
    private BannerAdEventListener listener;
    private boolean destroyed;
    private boolean fetched;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * The size is ignored: the placeholder fills whatever layout the view is given, where InMobi
     * sizes the banner from these values.
     */
    public void setBannerSize(int width, int height) {
    }

    /**
     * Auto refresh is ignored: this banner never reloads by itself, while InMobi refreshes a
     * banner on an interval when this is on.
     */
    public void setEnableAutoRefresh(boolean enabled) {
    }

    public void setAnimationType(AnimationType type) {
    }

    private AdMetaInfo info() {
        // The bid is always 0, where InMobi reports the bid of the loaded ad.
        return new AdMetaInfo(0, "creative-" + placementId);
    }

    public void load() {
        PlaceholderAd.answerLater(this::fill);
    }

    private void fill() {
        if (destroyed) {
            return;
        }
        removeAllViews();
        addView(PlaceholderAd.view(getContext(), "InMobi"), new LayoutParams(-1, -1));
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(this, new HashMap<>());
            }
        });
        PlaceholderAd.record("InMobi", "loaded", String.valueOf(placementId));
        if (listener != null) {
            listener.onAdLoadSucceeded(this, info());
        }
    }

    public PreloadManager getPreloadManager() {
        return new PreloadManager() {
            @Override
            public void preload() {
                PlaceholderAd.answerLater(() -> {
                    fetched = true;
                    if (listener != null) {
                        listener.onAdFetchSuccessful(InMobiBanner.this, info());
                    }
                });
            }

            @Override
            public void load() {
                if (fetched) {
                    PlaceholderAd.post(InMobiBanner.this::fill);
                } else {
                    InMobiBanner.this.load();
                }
            }
        };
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
