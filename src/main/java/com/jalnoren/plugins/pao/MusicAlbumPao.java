/*
 * Opens music albums and queries or stops playback through the music-album module, which plugin()
 * fetches on every call. Without the module each method falls back to a no-op, false or an empty
 * list.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频专辑插件
 */
public class MusicAlbumPao extends BasePao {

    public interface IMusicAlbum {
        void toMusicAlbum(String albumId, String albumName, String specifyId);

        boolean isMusicPlaying();

        void stopMusicPlay();

        List<?> getMusicDownloadList();
    }

    private static IMusicAlbum plugin() {
        return getPlugin(ModuleNameConstants.musicAlbum);
    }

    /**
     * 打开音频专辑页面
     */
    public static void toMusicAlbum(String albumId, String albumName, String specifyId) {
        IMusicAlbum plugin = plugin();
        if (plugin != null) {
            plugin.toMusicAlbum(albumId, albumName, specifyId);
        }
    }

    public static boolean isMusicPlaying() {
        IMusicAlbum plugin = plugin();
        // With no module, music is reported as not playing.
        return plugin != null && plugin.isMusicPlaying();
    }

    public static void stopMusicPlay() {
        IMusicAlbum plugin = plugin();
        // Stopping with no module has no effect and raises no error.
        if (plugin != null) {
            plugin.stopMusicPlay();
        }
    }

    /**
     * 下载过的音频；插件不存在时为空列表
     */
    public static List<?> getMusicDownloadList() {
        IMusicAlbum plugin = plugin();
        // Returns a fresh ArrayList on each call; the element type is unknown here, which is why
        // the list is a wildcard list.
        return plugin != null ? plugin.getMusicDownloadList() : new ArrayList<>();
    }
}
