/*
 * Adapts ExoPlayer `Player.Listener` events to the `IVideoPlayCallback` held on the
 * `ExoPlayControl` passed in. Most events are only logged through `VideoLog`. Loading, is-playing,
 * error and combined state changes are forwarded to the callback. It shares mutable state with
 * `control`: it reads `playCallback` on each event and writes `pendingPlayback` and
 * `lastPlaybackState`, so those fields are updated from the player's listener calls. Playback
 * errors are wrapped in a `VideoException` with error code 2009 before being reported.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.video.VideoSize;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;
import com.ralbetec.jalnoren.videoplayer.core.util.VideoLog;

class VideoPlayerListener implements Player.Listener {
    /**
     * Shared state holder, read afresh on every event, so a callback that is set or cleared after
     * construction is picked up by the next event.
     */
    final ExoPlayControl control;
    VideoPlayerListener(ExoPlayControl control){
        this.control = control;
    }
    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        VideoLog.info("onLoadingChanged:"+isLoading);
        // Copied into a local so the null check and the call below act on the same reference.
        IVideoPlayCallback callback = control.playCallback;
        if (callback != null) {
            callback.onLoadingChanged(isLoading);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        VideoLog.info("onIsPlayingChanged "+isPlaying);
        IVideoPlayCallback callback = control.playCallback;
        if (callback != null) {
            callback.onIsPlayingChanged(isPlaying);
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        VideoLog.info("onPlaybackParametersChanged playbackParameters:"+playbackParameters.toString());
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        VideoLog.info("onPlaybackStateChanged playbackState:"+playbackState);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        VideoLog.info("onPlaybackSuppressionReasonChanged playbackSuppressionReason:"+playbackSuppressionReason);
    }

    @Override
    public void onPlayerError(@androidx.annotation.Nullable PlaybackException error) {
        // A null error still reports a failure, with the same message prefix and code 2009 but no
        // detail text appended.
        if(error==null){
            VideoLog.info("onPlayerError PlaybackException: PlaybackException 为空");
            if (control.playCallback != null) {
                VideoException exception = new VideoException("播放资源出现问题：视频未知播放错误-");
                exception.setErrorCode(2009);
                control.playCallback.onPlayFailed(0, exception);
            }
            return;
        }
        VideoLog.info("onPlayerError PlaybackException:"+error.toString());
        if (control.playCallback != null) {
            // A non-null error appends `getMessage()` to the fixed prefix; both branches pass 0 as
            // the first argument of `onPlayFailed`.
            VideoException exception = new VideoException("播放资源出现问题：视频未知播放错误-"+error.getMessage());
            exception.setErrorCode(2009);
            control.playCallback.onPlayFailed(0, exception);
        }
    }


    @Override
    public void onPlayerErrorChanged(@androidx.annotation.Nullable PlaybackException error) {
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        VideoLog.info("onPlayStateChanged playWhenReady:" + playWhenReady + " playbackState:" + playbackState);
        // Reaching `STATE_ENDED` while `playWhenReady` is true clears the pending playback held on
        // `control`.
        if (playWhenReady && playbackState == Player.STATE_ENDED) {
            control.pendingPlayback = null;
        }
        // Only a change of `playbackState` reaches the callback. For example, READY with
        // `playWhenReady` true followed by READY with false leaves `lastPlaybackState` unchanged,
        // so no `onPlayStateChanged` is sent for the pause.
        if (control.lastPlaybackState != playbackState) {
            control.lastPlaybackState = playbackState;
            IVideoPlayCallback callback = control.playCallback;
            if (callback != null) {
                callback.onPlayStateChanged(playWhenReady, control.lastPlaybackState);
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        VideoLog.info("onPositionDiscontinuity reason:"+reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        VideoLog.info("onRenderedFirstFrame");
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        VideoLog.info("onRepeatModeChanged repeatMode:"+repeatMode);
    }

    public void onSeekProcessed() {
        VideoLog.info("onSeekProcessed");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        VideoLog.info("onShuffleModeEnabledChanged shuffleModeEnabled:"+shuffleModeEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        VideoLog.info("onSurfaceSizeChanged width = " + width + " height = " + height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        VideoLog.info("onTimelineChanged reason:"+reason);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        VideoLog.info("onTracksChanged:");
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Logs only when a size object is given; nothing is forwarded to the callback.
        if (videoSize != null) {
            VideoLog.info("onVideoSizeChanged width = " + videoSize.width + " height = " + videoSize.height + " unappliedRotationDegrees = " + videoSize.unappliedRotationDegrees + " pixelWidthHeightRatio = " + videoSize.pixelWidthHeightRatio);
        }
    }
}
