/*
 * Immutable hash key made of placement id, date and hour. Two keys match only when all three
 * fields are equal, and Objects.equals lets null fields take part in the comparison. hashCode uses
 * the same three fields, so HashMap lookups agree with equals.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import java.util.Objects;

/**
 * 失败计数缓存的键：广告位、日期与小时
 */
class PlacementTimeKey {
    private final String placementId;
    private final String date;
    private final String hour;

    PlacementTimeKey(String placementId, String date, String hour) {
        this.placementId = placementId;
        this.date = date;
        this.hour = hour;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlacementTimeKey)) {
            return false;
        }
        PlacementTimeKey key = (PlacementTimeKey) o;
        return Objects.equals(placementId, key.placementId) && Objects.equals(date, key.date) && Objects.equals(hour, key.hour);
    }

    @Override
    public int hashCode() {
        return Objects.hash(placementId, date, hour);
    }
}
