/*
 * Plays one audio stream at a time through the single MediaPlayer owned by a lazily created
 * singleton. init frees any earlier player, stores the caller's placeId and starts asynchronous
 * preparation. Playback then begins on its own in onPrepared, unless pause came in while
 * preparing. pause, start and release(placeId) do nothing when their placeId differs from the one
 * given to the last init, so an earlier caller cannot control later audio. Errors go to the
 * MediaInterface, and playback completion frees the player.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

public class AudioHelper {

    public static AudioHelper getDefault() {
        return SingletonHolder.instance;
    }

    private MediaPlayer mediaPlayer;
    private String audioUrl;
    private String placeId;
    /**
     * True from a successful setup until onPrepared runs. It is volatile so that a write from the
     * prepared callback is seen by pause.
     */
    private volatile boolean prepareing;
    /**
     * Set by pause while preparing. onPrepared then skips start and clears the flag.
     */
    private volatile boolean pauseAfterPrepare;
    /**
     * The intended play state. It is set true as soon as preparation begins, before any audio
     * plays.
     */
    private boolean playing;
    private MediaInterface mediaInterface;

    public void init(Context context, String placeId, String audioUrl, MediaInterface mediaInterface) {
        // This uses the unchecked release, so any previous player is freed whatever placeId owned
        // it.
        release();
        this.placeId = placeId;
        this.audioUrl = audioUrl;
        this.mediaInterface = mediaInterface;
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        LogUtil.iP(placeId, TAG, () -> playMessage());
        mediaPlayer = new MediaPlayer();
        pauseAfterPrepare = false;
        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.iP(placeId, TAG, () -> preparedMessage());
                    try {
                        prepareing = false;
                        // If pause was called during preparation, playback is skipped here and
                        // playing becomes false. A later start with the same placeId then passes
                        // its !playing check and begins playback.
                        if (pauseAfterPrepare) {
                            pauseAfterPrepare = false;
                            playing = false;
                            LogUtil.iP(placeId, TAG, () -> pauseAfterPrepareMessage());
                            return;
                        }
                        if (mediaPlayer != null) {
                            LogUtil.iP(placeId, TAG, () -> preparedStartMessage());
                            mediaPlayer.start();
                        } else {
                            LogUtil.iP(placeId, TAG, () -> preparedNullMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.iP(placeId, TAG, () -> errorMessage(what, extra));
                    if (mediaInterface != null) {
                        mediaInterface.onError(what, extra);
                    }
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // frees the player.
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtil.iP(placeId, TAG, () -> completionMessage());
                    // This passes this.placeId to release, which can only fail the ownership check
                    // if the stored placeId has changed since.
                    release(placeId);
                }
            });
            // These flags are set only when every setup call above has returned. If setDataSource
            // throws, the flags keep their old values and the listener gets MEDIA_ERROR_UNKNOWN
            // with extra 0.
            prepareing = true;
            playing = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaInterface != null) {
                mediaInterface.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void pause(String placeId) {
        // A null stored placeId (no init yet) lets any caller through.
        if (this.placeId != null && !this.placeId.equals(placeId)) {
            LogUtil.iP(placeId, TAG, () -> pauseMessage(placeId));
            return;
        }
        try {
            // There are three cases. A player that is actually playing pauses now. One still
            // preparing defers the pause through pauseAfterPrepare. Anything else is only logged.
            if (playing && mediaPlayer != null && mediaPlayer.isPlaying()) {
                LogUtil.iP(placeId, TAG, () -> pausePlayingMessage());
                mediaPlayer.pause();
                playing = false;
            } else if (prepareing) {
                LogUtil.iP(placeId, TAG, () -> pausePrepareingMessage());
                pauseAfterPrepare = true;
                return;
            } else {
                LogUtil.iP(placeId, TAG, () -> pauseNotExecutedMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this the player field is null, so pause and start do nothing until the next init. The
     * stored placeId, prepareing and pauseAfterPrepare are left unchanged.
     */
    public void release(String placeId) {
        if (this.placeId != null && !this.placeId.equals(placeId)) {
            LogUtil.iP(placeId, TAG, () -> releaseMessage(placeId));
            return;
        }
        LogUtil.iP(placeId, TAG, () -> releaseTagMessage());
        try {
            if (mediaPlayer != null) {
                try {
                    // stop has its own try because MediaPlayer throws IllegalStateException from
                    // stop in some states, and release must still run.
                    mediaPlayer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                mediaPlayer = null;
                playing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same work as release(placeId) but without the ownership check; it is used by init
     * before a new player replaces the old one.
     */
    private void release() {
        LogUtil.iP(placeId, TAG, () -> releaseForInitMessage());
        try {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                mediaPlayer = null;
                playing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start(String placeId) {
        if (this.placeId != null && !this.placeId.equals(placeId)) {
            LogUtil.iP(placeId, TAG, () -> startMessage(placeId));
            return;
        }
        try {
            // During preparation playing is already true, so start does nothing there and a
            // pending deferred pause still takes effect.
            if (!playing && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                LogUtil.iP(placeId, TAG, () -> startTagMessage());
                mediaPlayer.start();
                playing = true;
                pauseAfterPrepare = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class SingletonHolder {

        /**
         * The holder class is initialized on the first getDefault call, and class initialization
         * guarantees one instance.
         */
        private static final AudioHelper instance = new AudioHelper();
    }

    private static final String TAG = "Audio";

    private String playMessage() {
        return "AudioHelper_play: " + audioUrl;
    }

    private static String preparedMessage() {
        return "AudioHelper_onPrepared";
    }

    private static String pauseAfterPrepareMessage() {
        return "AudioHelper_onPrepared pauseAfterPrepare";
    }

    private static String preparedStartMessage() {
        return "AudioHelper_onPrepared mediaPlayer.start";
    }

    private static String preparedNullMessage() {
        return "AudioHelper_onPrepared mediaPlayer is null";
    }

    private static String errorMessage(int what, int extra) {
        return "AudioHelper_onError what:" + what + ",extra\uff1a" + extra;
    }

    private static String completionMessage() {
        return "AudioHelper_onCompletion";
    }

    private String pauseMessage(String placeId) {
        return "AudioHelper_pause placeId:" + placeId + ",placeId in use:" + this.placeId;
    }

    private String pausePlayingMessage() {
        // This is only called after pause has checked mediaPlayer for null.
        return "AudioHelper_pause, playing:" + playing + ",mediaPlayer isPlaying:" + mediaPlayer
                .isPlaying();
    }

    private String releaseMessage(String placeId) {
        return "AudioHelper_release placeId:" + placeId + ",placeId in use:" + this.placeId;
    }

    private String pausePrepareingMessage() {
        return "AudioHelper_pauseprepareing:" + prepareing;
    }

    private String startMessage(String placeId) {
        return "AudioHelper_start placeId:" + placeId + ",placeId in use:" + this.placeId;
    }

    private String pauseNotExecutedMessage() {
        // The field is read once into a local, so the null check and isPlaying use the same
        // player.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        return "AudioHelper_pause has not excute, playing:" + playing + ",mediaPlayer isPlaying:" + ((mediaPlayer
                != null) ? (Object) mediaPlayer.isPlaying() : "null");
    }

    private static String releaseTagMessage() {
        return "AudioHelper_release";
    }

    private static String releaseForInitMessage() {
        return "AudioHelper_release for init";
    }

    private static String startTagMessage() {
        return "AudioHelper_start";
    }

}
