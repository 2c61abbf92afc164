/*
 * Tracks which videos were played in each album and sends them as analytics events with a page
 * duration. addVideo records video ids under their album. reportAlbumPlay sends all albums
 * together, while reportAlbumVisit sends one album. Both reports measure duration from
 * pageStartTime and then restart it, and resetStartTime restarts it without reporting. One shared
 * instance comes from getInstance.
 */
package com.jalnoren.plugin.videoalbum.manager;

import com.jalnoren.utils.UserUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.impl.SharjahManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MV 专辑播放相关埋点统计类
 */
public class VideoAlbumTracker {
    private static final String ALBUM_ID_KEY = "albumid";
    private static final String VIDEO_ID_KEY = "videoid";
    private static final String TYPE_KEY = "type";
    private static final String AGE_KEY = "age";
    private static final String DURATION_KEY = "duration";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile VideoAlbumTracker instance;

    private long pageStartTime = 0;
    private long enterTime = 0;
    /**
     * 按专辑 id 存储已记录的视频 id
     */
    private final Map<String, List<String>> albumVideoMap = new HashMap<>();

    public static VideoAlbumTracker getInstance() {
        if (instance == null) {
            synchronized (VideoAlbumTracker.class) {
                if (instance == null) {
                    instance = new VideoAlbumTracker();
                }
            }
        }
        return instance;
    }

    /**
     * MV播放统计
     */
    public void reportAlbumPlay() {
        List<String> albumIdList = new ArrayList<>();
        List<String> videoIdList = new ArrayList<>();
        // Flattens the map into two lists: album ids in map iteration order, each followed by that
        // album's videos. For example, a→[v1,v2] and b→[v3] give [a,b] and [v1,v2,v3] when a
        // iterates first.
        for (String albumId : albumVideoMap.keySet()) {
            albumIdList.add(albumId);
            videoIdList.addAll(albumVideoMap.get(albumId));
        }

        Map<String, String> map = new HashMap<>(4);
        map.put(AGE_KEY, UserUtil.getAge());
        map.put(ALBUM_ID_KEY, JsonUtil.toJson(albumIdList));
        map.put(VIDEO_ID_KEY, JsonUtil.toJson(videoIdList));
        map.put(TYPE_KEY, "专辑");
        // Duration is milliseconds since pageStartTime, so a start of 1000 and a now of 4000 give
        // "3000". The start is reset after the report, so the next report covers only the
        // following interval.
        map.put(DURATION_KEY, String.valueOf(System.currentTimeMillis() - pageStartTime));
        reportEvent("内容进入", "MV播放页面", map);
        pageStartTime = System.currentTimeMillis();
    }

    public void resetStartTime() {
        pageStartTime = System.currentTimeMillis();
    }

    public void addVideo(String albumId, String videoId) {
        try {
            List<String> videoIdList = albumVideoMap.get(albumId);
            if (videoIdList == null) {
                videoIdList = new ArrayList<>();
            }
            // Keeps each album's list free of duplicates: adding v1 twice to album a leaves [v1].
            // The put stores a newly created list; for an existing list it stores the same object
            // again.
            if (!videoIdList.contains(videoId)) {
                videoIdList.add(videoId);
            }
            albumVideoMap.put(albumId, videoIdList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 单个专辑的播放统计
     */
    public void reportAlbumVisit(String albumId) {
        Map<String, String> map = new HashMap<>(4);
        map.put(AGE_KEY, UserUtil.getAge());
        map.put(ALBUM_ID_KEY, albumId);
        map.put(VIDEO_ID_KEY, JsonUtil.toJson(albumVideoMap.get(albumId)));
        map.put(TYPE_KEY, "专辑");
        map.put(DURATION_KEY, String.valueOf(System.currentTimeMillis() - pageStartTime));
        reportEvent("内容进入", "MV播放页面", map);
        pageStartTime = System.currentTimeMillis();
    }


    private static void reportEvent(String need, String place, Map<String, String> param) {
        SharjahManager.getInstance()
                .recordEvent(need, new String[]{place}, param);
    }
}
