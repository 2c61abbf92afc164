/*
 * Singleton that passes play, stop, pause and resume calls for sound effects to SoundUtil.get().
 */
package com.jalnoren.utils;

/**
 * 界面音效：同一时间只放一个，新的替换旧的（SoundUtil 的同一个播放器）；应用前后台切换时暂停、恢复正在播放的音效
 */
public class AppStateHelper {

    private static final AppStateHelper instance = new AppStateHelper();

    public static AppStateHelper getInstance() {
        return instance;
    }

    public void playSound(int rawId) {
        SoundUtil.get().playEffect(rawId);
    }

    public void stopSound() {
        SoundUtil.get().releaseEffect();
    }

    public void onBackground() {
        SoundUtil.get().pauseEffect();
    }

    public void onForeground() {
        SoundUtil.get().resumeEffect();
    }

    /** 停止正在放的提示音 */
    public void stopMusic() {
        // Same as stopSound: it releases the effect player rather than pausing it.
        stopSound();
    }
}
