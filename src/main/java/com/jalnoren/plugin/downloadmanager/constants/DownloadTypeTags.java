/*
 * Declares string tag constants naming the download kinds: APK, game, ZIP, video and audio.
 */
package com.jalnoren.plugin.downloadmanager.constants;

/**
 * 下载类型标签
 */
public @interface DownloadTypeTags {
    String APK_TYPE   = "BBDL_APK";
    String GAME_TYPE  = "BBDL_GAME";
    String ZIP_TYPE   = "BBDL_ZIP";
    String VIDEO_TYPE = "BBDL_VIDEO";
    String AUDIO_TYPE = "BBDL_AUDIO";
}
