/*
 * Events a player implementation reports back to the screen: network changes, loading, playing
 * state, playback state and failures.
 */
package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;

/**
 * 播放器事件：联网变化、加载、播放中、播放状态（1 空闲、2 缓冲、3 就绪、4 结束）、播放失败
 */
public interface IVideoPlayCallback {

    void onConnectStateChanged();

    void onLoadingChanged(boolean isLoading);

    void onIsPlayingChanged(boolean isPlaying);

    void onPlayStateChanged(boolean playWhenReady, int playbackState);

    void onPlayFailed(int errorCode, VideoException error);
}
