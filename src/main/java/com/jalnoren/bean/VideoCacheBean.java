/*
 * Mutable row for a cached-video list with plain accessors. No getter alters its value, and
 * strings stay null and longs 0 until set.
 */
package com.jalnoren.bean;

/**
 * 已缓存视频：视频专辑缓存列表的一项（id、标题、封面、最后播放时间、文件大小）
 */
public class VideoCacheBean {
    private String videoId;
    private String title;
    private String imgUrl;
    /**
     * imgUrl and imgPath are independent fields; setting one never fills the other.
     */
    private String imgPath;
    /**
     * useTime is a raw long; this class does not define its clock or unit.
     */
    private long useTime;
    private long packSize;

    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getImgPath() { return imgPath; }
    public void setImgPath(String imgPath) { this.imgPath = imgPath; }
    public long getUseTime() { return useTime; }
    public void setUseTime(long useTime) { this.useTime = useTime; }
    public long getPackSize() { return packSize; }
    public void setPackSize(long packSize) { this.packSize = packSize; }
}
