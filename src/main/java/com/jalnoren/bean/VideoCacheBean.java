package com.jalnoren.bean;

/**
 * 一个缓存的视频：封面、标题、大小与上次观看时间
 */
public class VideoCacheBean {
    private String videoId;
    private String title;
    private String imgPath;
    private String imgUrl;
    private long packSize;
    private long useTime;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getPackSize() {
        return packSize;
    }

    public long getUseTime() {
        return useTime;
    }
}
