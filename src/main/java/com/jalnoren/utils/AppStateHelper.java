package com.jalnoren.utils;

import android.media.MediaPlayer;

import com.jalnoren.app.App;

/**
 * 界面音效：同一时间只放一个，新的替换旧的；应用前后台切换时暂停、恢复正在播放的音效
 */
public class AppStateHelper {

    private static final AppStateHelper instance = new AppStateHelper();

    private MediaPlayer player;

    public static AppStateHelper getInstance() {
        return instance;
    }

    public synchronized void playSound(int rawId) {
        stopSound();
        try {
            player = MediaPlayer.create(App.get(), rawId);
            if (player != null) {
                player.start();
            }
        } catch (Exception e) {
            player = null;
            BBLogUtil.e("playSound: " + e);
        }
    }

    public synchronized void stopSound() {
        if (player != null) {
            try {
                player.stop();
                player.release();
            } catch (Exception e) {
                BBLogUtil.e("stopSound: " + e);
            }
            player = null;
        }
    }

    public void onBackground() {
        SoundUtil.get().pauseEffect();
    }

    public void onForeground() {
        SoundUtil.get().resumeEffect();
    }

    /** 停止正在放的提示音 */
    public void stopMusic() {
        stopSound();
    }
}
