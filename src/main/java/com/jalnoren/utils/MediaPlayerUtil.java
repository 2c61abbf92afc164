/*
 * Plays asset sounds on separate MediaPlayer instances kept in a map by integer id. playSound
 * creates, prepares and starts a player and returns its id. stopSound removes and releases that
 * player, and completion does the same.
 */
package com.jalnoren.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.jalnoren.app.App;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Plays sounds from the assets; each play gets an id that stops it. */
public class MediaPlayerUtil {
    private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();

    private final Map<Integer, MediaPlayer> players = new ConcurrentHashMap<>();
    /**
     * Ids start at 1 and grow with every call, including calls that fail.
     */
    private final AtomicInteger nextId = new AtomicInteger(1);

    public static MediaPlayerUtil getInstance() {
        return INSTANCE;
    }

    public int playSound(String assetPath, boolean loop) throws java.io.IOException {
        final int id = nextId.getAndIncrement();
        MediaPlayer player = new MediaPlayer();
        try {
            try (AssetFileDescriptor fd = App.get().getAssets().openFd(assetPath)) {
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            }
            player.setLooping(loop);
            // On completion the player stops itself by id, so a non-looping sound leaves the map
            // when it ends, while a looping one stays until stopSound.
            player.setOnCompletionListener(mp -> stopSound(id));
            player.prepare();
            player.start();
        } catch (java.io.IOException | RuntimeException e) {
            player.release();
            throw e;
        }
        players.put(id, player);
        return id;
    }

    public void stopSound(int id) {
        MediaPlayer player = players.remove(id);
        // An unknown or already stopped id does nothing.
        if (player != null) {
            player.release();
        }
    }
}
