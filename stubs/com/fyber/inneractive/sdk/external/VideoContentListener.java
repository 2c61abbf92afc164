// Stand-in for the Fyber (DT Exchange) Inneractive SDK (not served): see standin.PlaceholderAd.
package com.fyber.inneractive.sdk.external;

public interface VideoContentListener {
    void onProgress(int totalVideoDuration, int videoCurrentTime);

    void onCompleted();

    void onPlayerError();
}
