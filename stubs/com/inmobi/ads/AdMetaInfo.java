// Stand-in for the InMobi SDK (not served): see standin.PlaceholderAd. The bid of a loaded ad.
package com.inmobi.ads;

public class AdMetaInfo {
    private final double bid;
    private final String creativeId;

    public AdMetaInfo(double bid, String creativeId) {
        this.bid = bid;
        this.creativeId = creativeId;
    }

    public double getBid() {
        return bid;
    }

    public String getCreativeID() {
        return creativeId;
    }
}
