package com.jalnoren.utils;

import android.media.MediaPlayer;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 应用内提示音：播放一段 raw 声音，再次播放或 stopMusic 时停止上一段
 */
public class AppStateHelper {

    private static final AppStateHelper instance = new AppStateHelper();
    private MediaPlayer player;

    public static AppStateHelper getInstance() {
        return instance;
    }

    public void playSound(int rawResId) {
        stopMusic();
        try {
            player = MediaPlayer.create(BBHelper.getAppContext(), rawResId);
            if (player != null) {
                player.setOnCompletionListener(mp -> stopMusic());
                player.start();
            }
        } catch (Exception e) {
            player = null;
        }
    }

    public void stopMusic() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
            player = null;
        }
    }
}
