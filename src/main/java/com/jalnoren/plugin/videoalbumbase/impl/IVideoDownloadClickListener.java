package com.jalnoren.plugin.videoalbumbase.impl;

import com.jalnoren.plugin.videoalbumbase.bean.VideoBean;

/**
 * Describe:视频item下载点击
 */
public interface IVideoDownloadClickListener {

    /**
     * 点击
     */
    void onItemClick(int position, VideoBean video, IRequestPlayUrlListener listener);

}
