/*
 * Drives one ExoPlayer shown in one PlayerView. initPlayer creates the player, hides the built-in
 * controls and registers for connectivity broadcasts, so it must run before the other calls; until
 * then, each call is skipped or returns 0 or false. Player events go through VideoPlayerListener,
 * and network changes through ConnectivityReceiver, to the same callback. onDestroy unregisters
 * the receiver, releases the player and detaches it from the view.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;
import com.ralbetec.jalnoren.videoplayer.core.util.ConnectivityReceiver;
import com.ralbetec.jalnoren.videoplayer.core.util.VideoLog;

import java.io.File;

/**
 * ExoPlayer 播放控制：一个播放器对应一个 PlayerView，事件经 VideoPlayerListener 交给回调；
 * 网络变化经 ConnectivityReceiver 通知。
 */
public class ExoPlayControl implements IPlayControl {

    final Context context;
    IVideoPlayCallback playCallback;
    /** 已准备、尚未播完的地址 */
    String pendingPlayback;
    /**
     * Last state reported by the player; it starts idle until the first callback arrives.
     */
    int playbackState = Player.STATE_IDLE;
    int lastPlaybackState = Player.STATE_IDLE;
    private ExoPlayer player;
    private PlayerView playerView;
    private ConnectivityReceiver connectivityReceiver;

    public ExoPlayControl(Context context, IVideoPlayCallback callback) {
        this.context = context;
        this.playCallback = callback;
    }

    @Override
    public void initPlayer(PlayerView playerView) {
        this.playerView = playerView;
        player = new ExoPlayer.Builder(context).build();
        // playbackState is updated before the listener's own handling runs, so that handling
        // already sees the new state.
        player.addListener(new VideoPlayerListener(this) {
            @Override
            public void onPlaybackStateChanged(int state) {
                playbackState = state;
                super.onPlaybackStateChanged(state);
            }
        });
        // Playback controls come from the caller, so the view's built-in controls are turned off.
        playerView.setUseController(false);
        playerView.setPlayer(player);
        connectivityReceiver = new ConnectivityReceiver(playCallback);
        // Registered with the given context; onDestroy must unregister it with that same context.
        context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void playPrepare(String url) {
        // Ignored before initPlayer or for a null address.
        if (player == null || url == null) return;
        VideoLog.info("playPrepare " + url);
        // Recorded before preparing, so the field holds the address even if preparing later fails.
        pendingPlayback = url;
        // A leading slash means a local file path: "/sdcard/a.mp4" becomes a file Uri, while other
        // text such as an http address is parsed as it stands.
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
    }

    @Override
    public void playStart() {
        if (player != null) player.play();
    }

    @Override
    public void playPause() {
        if (player != null) player.pause();
    }

    @Override
    public void seekTo(long position) {
        if (player != null) player.seekTo(position);
    }

    @Override
    public long getDuration() {
        if (player == null) return 0;
        long duration = player.getDuration();
        // Before the media's length is known, ExoPlayer reports TIME_UNSET; 0 is returned instead.
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void setResizeModeZoom(boolean zoom) {
        if (playerView != null) {
            // Zoom fills the view and crops the overflow; fit shows the whole frame with bars
            // where the aspect ratios differ.
            playerView.setResizeMode(zoom ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM : AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }

    @Override
    public void onResume() {
        if (playerView != null) playerView.onResume();
    }

    @Override
    public void onPause() {
        if (playerView != null) playerView.onPause();
    }

    @Override
    public void onDestroy() {
        // Each field is set to null after release, so a second onDestroy skips the unregister and
        // the release.
        if (connectivityReceiver != null) {
            context.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        // Detaching the view lets it stop using the released player.
        if (playerView != null) playerView.setPlayer(null);
    }
}
