/*
 * Stand-in for the Google Play asset-pack delivery wrapper (Play Asset Delivery is not served here).
 * Play holds the packs that this build ships under assets/assetpacks/<key>/; fetching a pack copies
 * it into files/assetpacks/<key>/ on a background thread, reporting its size as it goes.
 */
package com.ralbetec.jalnoren.gameassets.core;

import android.app.Application;
import android.content.res.AssetManager;

import com.jalnoren.utils.BBFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetching in this stub never calls the Wi-Fi callback stored in the params from
 * setupOnApplicationOnCreate, and no pack ever waits for Wi-Fi. This differs from Play Asset
 * Delivery, where a large pack fetched over mobile data can wait for Wi-Fi until the user confirms
 * in an activity.
 */
public class GameAssetsHelper {

    /** Pack states, as Play reports them. */
    public static final int STATE_NONE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_FAILED = 4;
    public static final int STATE_COMPLETED = 5;

    public static class PackState {
        public volatile int state = STATE_NONE;
        public volatile long downloadSize;
        public volatile long totalSize;
        public volatile int errorCode;
        public volatile String errorMsg;
        volatile boolean stopped;
    }

    private static Application application;
    private static GameAssetsCustomParams params;
    private static final Map<String, PackState> states = new ConcurrentHashMap<>();

    public static GameAssetsCustomParams setupOnApplicationOnCreate(Application app) {
        application = app;
        params = new GameAssetsCustomParams();
        return params;
    }

    public static boolean isSetup() {
        return application != null;
    }

    private static String assetDir(String key) {
        return "assetpacks/" + key;
    }

    /** Whether Play holds a pack with this key. */
    public static boolean hasPack(String key) {
        try {
            String[] names = application.getAssets().list(assetDir(key));
            return names != null && names.length > 0;
        } catch (IOException e) {
            return false;
        }
    }

    public static File getPackDir(String key) {
        return new File(application.getFilesDir(), assetDir(key));
    }

    public static PackState getState(String key) {
        PackState state = states.get(key);
        if (state == null && getPackDir(key).isDirectory()) {
            state = new PackState();
            state.state = STATE_COMPLETED;
            states.put(key, state);
        }
        return state;
    }

    public static void fetch(final String key) {
        final PackState state = states.containsKey(key) ? states.get(key) : new PackState();
        if (state.state == STATE_DOWNLOADING || state.state == STATE_COMPLETED) {
            return;
        }
        states.put(key, state);
        state.state = STATE_DOWNLOADING;
        state.stopped = false;
        new Thread(() -> {
            try {
                AssetManager assets = application.getAssets();
                state.totalSize = size(assets, assetDir(key));
                state.downloadSize = 0;
                copy(assets, assetDir(key), getPackDir(key), state);
                if (!state.stopped) {
                    state.state = STATE_COMPLETED;
                }
            } catch (IOException e) {
                state.state = STATE_FAILED;
                state.errorCode = -1;
                state.errorMsg = e.getMessage();
            }
        }).start();
    }

    public static void pause(String key) {
        PackState state = states.get(key);
        if (state != null && state.state == STATE_DOWNLOADING) {
            state.stopped = true;
            state.state = STATE_PAUSED;
        }
    }

    public static void cancel(String key) {
        PackState state = states.remove(key);
        if (state != null) {
            state.stopped = true;
        }
        BBFileUtil.delete(getPackDir(key));
    }

    private static long size(AssetManager assets, String path) throws IOException {
        String[] names = assets.list(path);
        if (names == null || names.length == 0) {
            try (InputStream in = assets.open(path)) {
                long total = 0;
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    total += len;
                }
                return total;
            }
        }
        long total = 0;
        for (String name : names) {
            total += size(assets, path + "/" + name);
        }
        return total;
    }

    private static void copy(AssetManager assets, String path, File target, PackState state) throws IOException {
        String[] names = assets.list(path);
        if (names == null || names.length == 0) {
            target.getParentFile().mkdirs();
            try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int len;
                while (!state.stopped && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    state.downloadSize += len;
                }
            }
            return;
        }
        for (String name : names) {
            if (state.stopped) {
                return;
            }
            copy(assets, path + "/" + name, new File(target, name), state);
        }
    }
}
