/*
 * Exposes the video-album module's cache operations through the IVideoAlbumBase interface, and the
 * class is its own implementation. Both cache methods call init on the shared VideoCacheLogic
 * instance and take its map from video id to VideoBean. They change that map in place, hand it
 * back with setVideoCacheMap and persist it with saveVideoCacheMapJson. Deleting removes the local
 * files and map entries for the given ids. Listing prunes entries whose cache flag is off and
 * turns the rest into VideoCacheBean records.
 */
package com.jalnoren.plugin.videoalbumbase;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalnoren.base.AppModule;
import com.jalnoren.bean.VideoCacheBean;
import com.jalnoren.plugin.videoalbumbase.bean.VideoBean;
import com.jalnoren.plugin.videoalbumbase.core.VideoCacheLogic;
import com.jalnoren.plugins.interfaces.IVideoAlbumBase;
import com.jalnoren.utils.SdUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PluginVideoAlbumBase extends AppModule<IVideoAlbumBase> implements IVideoAlbumBase {
    public PluginVideoAlbumBase(Context context) {
        super(context);
    }

    @Override
    public void deleteVideoCache(List<? extends VideoCacheBean> videoCacheList) {
        // A null or empty list returns before the cache logic is touched, so nothing is read or
        // saved.
        if (videoCacheList == null || videoCacheList.isEmpty()) {
            return;
        }

        VideoCacheLogic videoCacheLogic = VideoCacheLogic.INSTANCE;
        videoCacheLogic.init();

        Map<String, VideoBean> videoDetailMap = videoCacheLogic.getVideoCacheMap();
        for (VideoCacheBean videoCacheBean : videoCacheList) {
            String videoId = videoCacheBean.getVideoId();
            VideoBean videoBean = videoDetailMap.get(videoId);
            if (videoBean == null) {
                // An id with no bean is still removed, which also clears a key that maps to null;
                // an id not in the map makes this a no-op.
                videoDetailMap.remove(videoId);

                continue;
            }

            // 删除视频文件
            if (videoBean.isVideoCache()) {
                // Only entries flagged as cached have their local path deleted; the entry is
                // dropped from the map either way.
                SdUtil.deleteFolderFile(videoBean.getLocalFullFilePath(), true);
            }

            videoDetailMap.remove(videoId);
        }

        // 保存视频缓存的数据
        videoCacheLogic.setVideoCacheMap(videoDetailMap);
        videoCacheLogic.saveVideoCacheMapJson();
    }

    @Override
    public List<VideoCacheBean> getVideoCacheList() {
        VideoCacheLogic videoCacheLogic = VideoCacheLogic.INSTANCE;
        videoCacheLogic.init();

        Map<String, VideoBean> videoDetailMap = videoCacheLogic.getVideoCacheMap();
        List<VideoCacheBean> videoCacheList = new ArrayList<>();

        boolean needUpdate = false;
        // Walks the key set with an explicit iterator so stale entries can be removed through
        // iterator.remove during the loop, rather than by changing the map directly.
        Iterator<String> iterator = videoDetailMap.keySet().iterator();
        while (iterator.hasNext()) {
            String videoId = iterator.next();
            VideoBean videoBean = videoDetailMap.get(videoId);
            // Keys mapped to null are skipped but kept, and they do not trigger a save.
            if (videoBean == null) {
                continue;
            }

            // 视频被删除了就移除这条记录
            if (!videoBean.isVideoCache()) {
                needUpdate = true;
                iterator.remove();

                continue;
            }

            // 构建对象
            VideoCacheBean videoCacheBean = new VideoCacheBean();
            videoCacheBean.setVideoId(videoBean.getMediaID());
            videoCacheBean.setTitle(videoBean.getName());
            videoCacheBean.setImgUrl(videoBean.getCoverUrl());
            videoCacheBean.setUseTime(videoBean.getLocalPlayTime());
            // File.length returns 0 when the file does not exist, so a vanished file yields a pack
            // size of 0 instead of an error.
            videoCacheBean.setPackSize(new File(videoBean.getLocalFullFilePath()).length());

            videoCacheList.add(videoCacheBean);
        }

        // 保存视频缓存的数据
        if (needUpdate) {
            videoCacheLogic.setVideoCacheMap(videoDetailMap);
            videoCacheLogic.saveVideoCacheMapJson();
        }

        return videoCacheList;
    }

    @Override
    public void onHomePageDestroy() {
        // Releases the cache logic before the base class handles the page teardown.
        VideoCacheLogic.INSTANCE.onDestroy();
        super.onHomePageDestroy();
    }

    /**
     * 返回 Module 描述
     */
    @NonNull
    @Override
    public String desc() {
        return "VideoAlbumBase";
    }

    /**
     * 返回 Module 实现接口类型
     */
    @NonNull
    @Override
    protected IVideoAlbumBase getModuleImpl() {
        // The module is its own interface implementation, so callers receive this same instance.
        return this;
    }

    /**
     * 返回 Module 名称
     */
    @NonNull
    @Override
    public String getModuleName() {
        return "VideoAlbumBase";
    }
}
