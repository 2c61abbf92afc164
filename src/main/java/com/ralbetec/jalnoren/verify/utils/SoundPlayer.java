/*
 * Plays short sound resources through one MediaPlayer owned by a single lazily created instance.
 * Each play call replaces the current player with a new one for the requested resource, unless
 * that same resource is still playing. The tap, wrong, unlock and success helpers pass the
 * application context. release stops and frees the player on the calling thread, while
 * releaseAsync hands it to ThreadManager instead.
 */
package com.ralbetec.jalnoren.verify.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.verify.config.VerifyResources;

public class SoundPlayer {

    /**
     * The holder class is initialized only on the first getInstance call, and class initialization
     * runs once, so exactly one SoundPlayer is built.
     */
    public static class SoundPlayerHolder {
        public static final SoundPlayer INSTANCE = new SoundPlayer();

        public static SoundPlayer getInstance() {
            return INSTANCE;
        }
    }

    public static SoundPlayer getInstance() {
        return SoundPlayerHolder.getInstance();
    }

    public MediaPlayer mediaPlayer;
    public int soundResId;

    private SoundPlayer() {

    }

    public void play(int soundResId) {
        play(soundResId, BBHelper.getAppContext());
    }

    public void play(int soundResId, Context context) {
        if (soundResId <= 0) {
            return;
        }
        try {
            // A request for the resource that is still playing is ignored rather than restarted. A
            // different resource, or the same one after it has finished, releases the old player
            // first.
            if (this.soundResId == soundResId && isPlaying()) {
                return;
            }
            release();
            this.soundResId = soundResId;
            // If MediaPlayer.create returns null, start throws, the catch prints the trace, and
            // mediaPlayer stays null until the next play.
            mediaPlayer = MediaPlayer.create(context, soundResId);
            mediaPlayer.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void playTapSound(Context context) {
        play(VerifyResources.TAP_SOUND_RES, context.getApplicationContext());
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void playWrongSound(Context context) {
        play(VerifyResources.WRONG_SOUND_RES, context.getApplicationContext());
    }

    public void releaseAsync() {
        final MediaPlayer player = mediaPlayer;
        // The field is cleared before the background stop, so later play or release calls on this
        // thread never touch the player being freed, and isPlaying turns false at once.
        mediaPlayer = null;
        ThreadManager.run(() -> stopAndRelease(player));
    }

    private static void stopAndRelease(MediaPlayer player) {
        try {
            if (player != null) {
                player.stop();
                player.release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void playUnlockSound(Context context) {
        play(VerifyResources.UNLOCK_SOUND_RES, context.getApplicationContext());
    }

    public void playSuccessSound(Context context) {
        play(VerifyResources.SUCCESS_SOUND_RES, context.getApplicationContext());
    }

    public void pause() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            // mediaPlayer is set to null only after stop and release return; if stop throws, the
            // field keeps the old player.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
