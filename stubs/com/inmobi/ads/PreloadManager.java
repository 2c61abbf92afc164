// Stand-in for the InMobi SDK (not served): see standin.PlaceholderAd. Preload fetches an ad (and its bid) without showing it; load then makes it showable.
package com.inmobi.ads;

public interface PreloadManager {
    void preload();

    void load();
}
