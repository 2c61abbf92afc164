/*
 * Playback operations a video screen calls, from setting up the view through prepare, play, seek
 * and lifecycle forwarding to teardown.
 */
package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * 播放控制
 */
public interface IPlayControl {

    /**
     * Must be called first; the other calls rely on the view and player set up here.
     */
    void initPlayer(PlayerView playerView);

    /** 准备播放地址（网络地址或本地文件路径） */
    void playPrepare(String url);

    void playStart();

    void playPause();

    void seekTo(long position);

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    /** 小窗口时铺满裁剪，大窗口时完整显示 */
    void setResizeModeZoom(boolean zoom);

    void onResume();

    void onPause();

    void onDestroy();
}
