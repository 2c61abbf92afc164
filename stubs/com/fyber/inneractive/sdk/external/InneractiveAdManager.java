// Stand-in for the Fyber (DT Exchange) Inneractive SDK (not served): see standin.PlaceholderAd.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    private static boolean muteVideo;

    public static void setMuteVideo(boolean mute) {
        muteVideo = mute;
    }

    public static boolean isMuteVideo() {
        return muteVideo;
    }
}
