// Stand-in for the Google Mobile Ads SDK (not served): see standin.PlaceholderAd. Shows the native ad's media: the placeholder.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

import standin.PlaceholderAd;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(MediaContent mediaContent) {
        removeAllViews();
        addView(PlaceholderAd.view(getContext(), "AdMob"), new LayoutParams(-1, -1));
    }
}
