/*
 * Mutable description of the media the host is playing: an album and a single episode, each
 * identified by id and name. Own recommendation ads filter on it, per its comment.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/**
 * 宿主正在播放的媒体（专辑、单集），自有推荐广告按它筛选
 */
public class AdMediaBean {
    private String type;
    private String albumId;
    private String albumName;
    private String singleId;
    private String singleName;

    /**
     * The getter is named getTypeString while its setter is setType, so the two names do not match
     * as a getter/setter pair.
     */
    public String getTypeString() { return type; }
    public void setType(String type) { this.type = type; }
    public String getAlbumId() { return albumId; }
    public void setAlbumId(String albumId) { this.albumId = albumId; }
    public String getAlbumName() { return albumName; }
    public void setAlbumName(String albumName) { this.albumName = albumName; }
    public String getSingleId() { return singleId; }
    public void setSingleId(String singleId) { this.singleId = singleId; }
    public String getSingleName() { return singleName; }
    public void setSingleName(String singleName) { this.singleName = singleName; }

    @Override
    public String toString() {
        // Includes only the type and the two ids; both names are left out.
        return "AdMediaBean{" + type + "," + albumId + "," + singleId + "}";
    }
}
