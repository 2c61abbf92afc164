// Stand-in for the ironSource SDK (demand-only and LevelPlay APIs; not served): see standin.PlaceholderAd. The ad an event is about.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String instanceId;

    public AdInfo(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getInstanceId() {
        return instanceId;
    }
}
