/*
 * Collects analytics for the animation playback page through one process-wide singleton. addVideo
 * records the distinct video IDs played under each album ID, and markStartTime sets the timer
 * start. reportAlbumEnter and reportVideoList each fill a map with age, album and video IDs, type
 * and elapsed milliseconds. Each one sends the map through SharjahPao.recordEvent as a 内容进入 event
 * and then restarts the timer. As a result, every duration covers the span since the previous
 * report or mark.
 */
package com.jalnoren.plugin.videoalbum.util;

import com.jalnoren.bean.SharjahDataBean;
import com.jalnoren.plugins.pao.SharjahPao;
import com.jalnoren.utils.UserUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe：动画播放页面埋点工具
 */
public class VideoAlbumAnalytics {

    /**
     * 专辑ID
     */
    private static final String KEY_ALBUM_ID = "albumid";

    /**
     * 视频ID
     */
    private static final String KEY_VIDEO_ID = "videoid";

    /**
     * 内容类型
     */
    private static final String KEY_TYPE = "type";

    /**
     * 持续时间
     */
    private static final String KEY_DURATION = "duration";

    /**
     * 年龄
     */
    private static final String KEY_AGE = "age";

    /**
     * 开始计时的时间
     */
    private long startTime = 0L;

    private long timestamp = 0L;

    /**
     * 专辑ID与其下已播放的视频ID
     */
    private final Map<String, List<String>> albumVideos = new HashMap<>();

    /**
     * 单例
     */
    private static volatile VideoAlbumAnalytics instance;

    /**
     * 外部静态入口
     */
    public static VideoAlbumAnalytics getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (null == instance) {
            synchronized (VideoAlbumAnalytics.class) {
                if (null == instance) {
                    instance = new VideoAlbumAnalytics();
                }
            }
        }
        return instance;
    }

    /**
     * 上报已记录的全部专辑与视频
     */
    public void reportVideoList() {
        SharjahDataBean dataBean = new SharjahDataBean();

        List<String> albumIds = new ArrayList<>();
        List<String> videoIds = new ArrayList<>();
        // Nothing in the class clears albumVideos, so each report includes every album added since
        // the singleton was created, not only those since the last report.
        for (String albumId : albumVideos.keySet()) {
            albumIds.add(albumId);
            // get never returns null here because addVideo only stores non-null lists.
            videoIds.addAll(albumVideos.get(albumId));
        }

        Map<String, String> customMap = new HashMap<>(4);
        customMap.put(KEY_AGE, UserUtil.getAge());
        customMap.put(KEY_ALBUM_ID, JsonUtil.toJson(albumIds));
        customMap.put(KEY_VIDEO_ID, JsonUtil.toJson(videoIds));
        customMap.put(KEY_TYPE, "专辑");
        // Elapsed time since the last mark or report; if startTime is still 0, the value is the
        // full current epoch milliseconds.
        customMap.put(KEY_DURATION, String.valueOf(System.currentTimeMillis() - startTime));
        dataBean.setCustomMap(customMap);
        dataBean.setEventName("内容进入");
        dataBean.setSectionCode("MV播放页面");
        SharjahPao.recordEvent(dataBean);
        // Restarting the timer makes the next report measure only the time after this one.
        startTime = System.currentTimeMillis();
    }

    /**
     * 添加播放视频到对应的专辑
     *
     * @param albumId 专辑ID
     * @param videoId 视频ID
     */
    public void addVideo(String albumId, String videoId) {
        try {
            List<String> videoIds = albumVideos.get(albumId);
            if (videoIds == null) {
                videoIds = new ArrayList<>();
            }
            // Keeps each video once per album, so adding video "v1" to album "a" twice leaves
            // ["v1"].
            if (!videoIds.contains(videoId)) {
                videoIds.add(videoId);
            }
            // Stores the list for a new album; for an existing album it puts back the same list.
            albumVideos.put(albumId, videoIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标记进入时间
     */
    public void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * 进入专辑事件埋点
     *
     * @param albumId 专辑ID
     */
    public void reportAlbumEnter(String albumId) {
        SharjahDataBean dataBean = new SharjahDataBean();
        Map<String, String> customMap = new HashMap<>(4);
        customMap.put(KEY_AGE, UserUtil.getAge());
        customMap.put(KEY_ALBUM_ID, albumId);
        // Sends only this album's recorded video IDs, while the album ID is sent as a plain string
        // rather than a JSON list.
        customMap.put(KEY_VIDEO_ID, JsonUtil.toJson(albumVideos.get(albumId)));
        customMap.put(KEY_TYPE, "专辑");
        customMap.put(KEY_DURATION, String.valueOf(System.currentTimeMillis() - startTime));
        dataBean.setCustomMap(customMap);
        dataBean.setEventName("内容进入");
        dataBean.setSectionCode("MV播放页面");
        SharjahPao.recordEvent(dataBean);
        startTime = System.currentTimeMillis();
    }
}
