/*
 * Mutable per-app record with plain accessors. Only getAppKey substitutes a value for null; every
 * other getter returns exactly what was stored.
 */
package com.jalnoren.bean;

/** A recommended app as the game sees it: its key, name, picture, market package, tag, place, and a cancel flag. */
public class WeMediaData {
    private String appKey;
    private String appName;
    /**
     * places is a single string; this class does not split or parse it.
     */
    private String places;
    private String localImagePath;
    private String jumpMarketPackageName;
    private String tag;
    /**
     * Defaults to false until setCancel(true) is called.
     */
    private boolean cancel;

    /**
     * Returns "" for a null key so callers can compare or concatenate it without a null check; the
     * field itself stays null.
     */
    public String getAppKey() { return appKey == null ? "" : appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getPlaces() { return places; }
    public void setPlaces(String places) { this.places = places; }
    public String getLocalImagePath() { return localImagePath; }
    public void setLocalImagePath(String localImagePath) { this.localImagePath = localImagePath; }
    public String getJumpMarketPackageName() { return jumpMarketPackageName; }
    public void setJumpMarketPackageName(String jumpMarketPackageName) { this.jumpMarketPackageName = jumpMarketPackageName; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public boolean isCancel() { return cancel; }
    public void setCancel(boolean cancel) { this.cancel = cancel; }
}
