// Stand-in for the Fyber (DT Exchange) Inneractive SDK (not served): see standin.PlaceholderAd. The video of a full-screen ad: completes when the ad is closed after it was shown.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController {
    VideoContentListener listener;

    public void setEventsListener(VideoContentListener listener) {
        this.listener = listener;
    }
}
