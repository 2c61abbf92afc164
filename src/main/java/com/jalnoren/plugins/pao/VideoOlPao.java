/*
 * Routes online-video navigation to the "VideoOl" plugin. The private getPlugin returns null
 * unless the object found is an IVideoOl, so an object of another type behaves like an absent
 * module. Only toVideoAlbum has a fallback: with no plugin it opens the album page through
 * VideoAlbumPao. Every other method does nothing in that case.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IVideoOl;

/**
 * 在线视频：模块（"VideoOl"）不在时什么也不做；合集则由视频专辑模块的播放器按专辑自己的价格打开（同 playQMWAlbumVideo）
 */
public class VideoOlPao extends BasePao {

    /**
     * Uses an instanceof check instead of a plain cast, so an object of another type gives null
     * rather than a ClassCastException.
     */
    private static IVideoOl getPlugin() {
        Object plugin = BasePao.getPlugin("VideoOl");
        return plugin instanceof IVideoOl ? (IVideoOl) plugin : null;
    }

    public static void toVideoAlbum(String albumId) {
        IVideoOl plugin = getPlugin();
        // Falls back to VideoAlbumPao when the plugin is missing, so an album still opens without
        // the online-video module.
        if (plugin != null) plugin.toVideoAlbum(albumId);
        else VideoAlbumPao.Companion.showVideoAlbumPage(albumId);
    }

    public static void toVideoAlbumOTT(String albumId, String lang) {
        IVideoOl plugin = getPlugin();
        if (plugin != null) plugin.toVideoAlbumOTT(albumId, lang);
    }

    public static void toPackVideo(String videoPath, String leftBtnPath, String rightBtnPath, boolean removeBanner) {
        IVideoOl plugin = getPlugin();
        if (plugin != null) plugin.toPackVideo(videoPath, leftBtnPath, rightBtnPath, removeBanner);
    }

    /**
     * Overload that names the video by appKey and videoName instead of a file path. All arguments
     * are passed on as they are.
     */
    public static void toPackVideo(String appKey, String videoName, String leftBtnPath, String rightBtnPath, boolean removeBanner) {
        IVideoOl plugin = getPlugin();
        if (plugin != null) plugin.toPackVideo(appKey, videoName, leftBtnPath, rightBtnPath, removeBanner);
    }

    public static void toVideoList() {
        IVideoOl plugin = getPlugin();
        if (plugin != null) plugin.toVideoList();
    }

    public static void toPackVideoList(String appKey, String category, boolean isCycle) {
        IVideoOl plugin = getPlugin();
        if (plugin != null) plugin.toPackVideoList(appKey, category, isCycle);
    }
}
