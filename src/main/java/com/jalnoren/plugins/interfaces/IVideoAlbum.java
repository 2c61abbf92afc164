package com.jalnoren.plugins.interfaces;

/**
 * 视频专辑插件
 */
public interface IVideoAlbum {

    /**
     * @param videoId       视频Id
     * @param videoUrl      视频URL
     * @param videoIcon     视频截图
     * @param showFromIndex 源
     */
    public void showVideoAlbum(String videoId, String videoUrl, String videoIcon, Integer showFromIndex);

}
