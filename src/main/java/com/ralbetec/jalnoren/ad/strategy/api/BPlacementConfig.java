/*
 * Built from one AdPlacement. It copies the id, format and refresh interval, records whether there
 * are no ad units, and reads optional business switches from the JSON in configValue. Each switch
 * falls back to 0 or false when the key is missing or the JSON is unreadable.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import org.json.JSONObject;

/**
 * 交给业务层的广告位配置摘要：有没有广告源、刷新间隔，以及 configValue 里的业务开关
 */
public class BPlacementConfig {
    public final String placementId;
    public final int format;
    public final boolean isEmptyAdSource;
    /** 横幅自动刷新间隔（毫秒） */
    public final long refreshInterval;
    /** 原生整屏可点 */
    public final boolean nativeFullScreenClick;
    /** 激活后多少分钟才展示广告 */
    public final float showAdAfteractivatedMinite;
    /** 开屏唤起间隔与唤起时的加载超时 */
    public final long splashArouseTime;
    public final long splashArouseLoadTimeout;

    public BPlacementConfig(AdPlacement placement) {
        placementId = placement.getPlacementId();
        format = placement.getFormat();
        // A null list and an empty list both count as no ad source.
        isEmptyAdSource = placement.getAdUnitList() == null || placement.getAdUnitList().isEmpty();
        refreshInterval = placement.getAutoRefreshIntervalMs();
        JSONObject config = null;
        try {
            // Malformed JSON is swallowed and then treated like having no config.
            config = placement.getConfigValue() != null ? new JSONObject(placement.getConfigValue()) : null;
        } catch (Exception ignored) {
        }
        if (config == null) {
            config = new JSONObject();
        }
        // Only the exact value 1 turns this on; 0, 2 or a missing key give false.
        nativeFullScreenClick = config.optInt("nativeFullScreenClick", 0) == 1;
        showAdAfteractivatedMinite = (float) config.optDouble("showAdAfteractivatedMinite", 0);
        splashArouseTime = config.optLong("splashArouseTime", 0);
        splashArouseLoadTimeout = config.optLong("splashArouseLoadTimeout", 0);
    }
}
