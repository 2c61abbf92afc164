// Stand-in for the ironSource SDK (demand-only and LevelPlay APIs; not served): see standin.PlaceholderAd. The reward placement of a rewarded ad.
package com.ironsource.mediationsdk.model;

public class Placement {
    public String getRewardName() {
        return "reward";
    }

    public int getRewardAmount() {
        return 1;
    }
}
