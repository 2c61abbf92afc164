package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.VideoCacheBean;

import java.util.List;

/**
 * 视频专辑部分功能类
 */
public interface IVideoAlbumBase {

    /**
     * 获取视频缓存列表
     */
    public List<VideoCacheBean> getVideoCacheList();

    /**
     * 删除视频缓存
     *
     * @param deleteList
     */
    public void deleteVideoCache(List<? extends VideoCacheBean> deleteList);
}
