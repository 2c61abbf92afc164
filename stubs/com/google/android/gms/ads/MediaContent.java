// Stand-in for the Google Mobile Ads SDK (not served): see standin.PlaceholderAd. The media of a native ad (an image here, no video).
package com.google.android.gms.ads;

public class MediaContent {
    public boolean hasVideoContent() {
        return false;
    }

    public float getDuration() {
        return 0;
    }
}
