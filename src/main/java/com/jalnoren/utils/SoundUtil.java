/*
 * Plays one raw-resource effect at a time on a single shared MediaPlayer. Starting an effect
 * releases the previous one, and completion or releaseEffect frees the player and clears the
 * field. Every method that touches the player is synchronized on the singleton.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.jalnoren.app.App;

/**
 * 音效播放：同一时间只播放一个音效
 */
public class SoundUtil {

    private static final SoundUtil INSTANCE = new SoundUtil();
    private MediaPlayer player;

    public static SoundUtil get() {
        return INSTANCE;
    }

    public void playEffect(int rawId) {
        playEffect(rawId, App.get());
    }

    public synchronized void playEffect(int rawId, Context context) {
        releaseEffect();
        try {
            // The application context keeps the player from holding on to an activity; create
            // returns null for a resource it cannot play, and then nothing plays.
            player = MediaPlayer.create(context.getApplicationContext(), rawId);
            if (player != null) {
                // Completion calls releaseEffect, so pause and resume find no player after the
                // effect ends.
                player.setOnCompletionListener(mp -> releaseEffect());
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void pauseEffect() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public synchronized void resumeEffect() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public synchronized void releaseEffect() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
