package com.jalnoren.plugins.pao;

import com.jalnoren.bean.VideoCacheBean;

import java.util.List;

/**
 * 视频缓存（视频模块）。本分支的最小版本：视频模块不在本构建中，没有缓存的视频
 */
public class VideoCachePao extends BasePao {

    public static final VideoCacheHelper videoCacheHelper = new VideoCacheHelper();

    public static class VideoCacheHelper {

        /** 缓存的视频，没有时为 null */
        public List<VideoCacheBean> getVideoCacheList() {
            return null;
        }

        public void removeVideoCaches(List<VideoCacheBean> videoCaches) {
        }
    }
}
