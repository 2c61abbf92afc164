/*
 * Immutable jump data for a clicked own ad. The constructor fixes all seven values and they are
 * only read back through getters, so one instance can be handed between callers without its
 * contents changing.
 */
package com.ralbetec.jalnoren.ad.core;

/**
 * 自有广告点击后交给宿主的跳转信息：广告位、广告、标题、链接、横竖屏、是否显示标题、网页最少展示秒数
 */
public class OwnCallbackInfo {
    private final int placementId;
    private final int adID;
    private final String title;
    private final String url;
    private final boolean landscape;
    private final boolean showTitle;
    /**
     * Minimum seconds the web page stays shown, stored exactly as passed; nothing here rejects
     * zero or negative values.
     */
    private final int ownH5ShowTime;

    public OwnCallbackInfo(int placementId, int adID, String title, String url, boolean landscape, boolean showTitle, int ownH5ShowTime) {
        this.placementId = placementId;
        this.adID = adID;
        this.title = title;
        this.url = url;
        this.landscape = landscape;
        this.showTitle = showTitle;
        this.ownH5ShowTime = ownH5ShowTime;
    }

    public int getPlacementId() { return placementId; }
    public int getAdID() { return adID; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public boolean isLandscape() { return landscape; }
    public boolean isShowTitle() { return showTitle; }
    public int getOwnH5ShowTime() { return ownH5ShowTime; }
}
