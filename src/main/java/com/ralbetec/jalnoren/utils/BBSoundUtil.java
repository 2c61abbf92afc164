/*
 * Lazily creates one shared SoundPool, loads the click sound on the first get, then plays it on
 * request. get is synchronized, so concurrent first calls build a single instance.
 */
package com.ralbetec.jalnoren.utils;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.ralbetec.jalnoren.R;
import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 界面音效：点击声（res/raw/bb_click），首次使用时载入
 */
public class BBSoundUtil {

    private static BBSoundUtil instance;

    private final SoundPool soundPool;
    private final int clickSoundId;

    private BBSoundUtil() {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
        // SoundPool.load returns before decoding ends, so a play right after the first get may be
        // silent.
        clickSoundId = soundPool.load(BBHelper.getAppContext(), R.raw.bb_click, 1);
    }

    public static synchronized BBSoundUtil get() {
        if (instance == null) {
            instance = new BBSoundUtil();
        }
        return instance;
    }

    public void playClickSound() {
        soundPool.play(clickSoundId, 1f, 1f, 1, 0, 1f);
    }
}
