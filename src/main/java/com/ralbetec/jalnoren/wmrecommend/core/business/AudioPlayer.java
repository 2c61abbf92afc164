/*
 * Keeps one shared MediaPlayer reference behind a lazily created singleton and offers a way to
 * stop and free it.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.media.MediaPlayer;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

public class AudioPlayer {

    /**
     * 单例
     */
    public static AudioPlayer instance;

    /**
     * 音频播放器
     */
    public MediaPlayer player;

    /**
     * 获取获取单例
     *
     * @return
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * 停止音频播放
     */
    public void stopPlayback() {
        // Any exception, such as the IllegalStateException MediaPlayer throws for a call in an
        // invalid state, is printed and swallowed, so stopping does not throw to the caller.
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                // Cleared after release so a repeated stopPlayback does nothing and a new player
                // must be assigned before playing again.
                player = null;
                WMRLog.i("WMR_音频播放", "停止播放");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
