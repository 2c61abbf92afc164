/*
 * The two toPackVideo overloads differ in how the video is named: by a file path, or by an app key
 * with a video name. Both take a removeBanner flag.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 在线视频模块：合集、指定视频、视频列表
 */
public interface IVideoOl {

    void toVideoAlbum(String albumId);

    void toVideoAlbumOTT(String albumId, String lang);

    void toPackVideo(String videoPath, String leftBtnPath, String rightBtnPath, boolean removeBanner);

    void toPackVideo(String appKey, String videoName, String leftBtnPath, String rightBtnPath, boolean removeBanner);

    void toVideoList();

    void toPackVideoList(String appKey, String category, boolean isCycle);
}
