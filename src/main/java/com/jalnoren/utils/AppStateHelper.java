package com.jalnoren.utils;

/**
 * 应用前后台切换时暂停、恢复正在播放的音效
 */
public class AppStateHelper {

    private static final AppStateHelper INSTANCE = new AppStateHelper();

    public static AppStateHelper getInstance() {
        return INSTANCE;
    }

    public void onBackground() {
        SoundUtil.get().pauseEffect();
    }

    public void onForeground() {
        SoundUtil.get().resumeEffect();
    }
}
