// Stand-in for the ironSource SDK (demand-only and LevelPlay APIs; not served): see standin.PlaceholderAd. An impression's revenue (0 here).
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    private final String instanceId;

    public ImpressionData(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Double getRevenue() {
        return 0.0;
    }
}
