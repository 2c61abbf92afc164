/*
 * Plays an ad video into a TextureView through one shared MediaPlayer and reports preparation,
 * progress, completion and errors through a MediaInterface. init must come first: it tears down
 * any previous player, builds and asynchronously prepares a new one, and registers this object as
 * the view's surface listener. Once prepared, the player seeks to the start and plays. Surface
 * callbacks attach a Surface to the player, and when the surface is destroyed the playback offset
 * is saved so the next surface can resume from it. The public pause, start, setMute and release
 * calls act only for the placeId given to init, so placements sharing the singleton cannot drive
 * each other's playback.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

public class VideoHelper implements TextureView.SurfaceTextureListener {
    private static final String TAG ="Video";
    /**
     * Set true once playback has been started, either after preparation or when a new surface
     * resumes it. Cleared on completion, surface destruction and release. start refuses to run
     * while it is false.
     */
    private volatile boolean isAvailable;
    /**
     * Saved offset in milliseconds, written by pause and by surface destruction. setSurface
     * resumes from it only when it is above zero, and then resets it to 0.
     */
    private volatile int position;
    /**
     * Tracks the volume state that setMute last applied; only setMute flips it, and init resets it
     * to false for each new player.
     */
    private boolean isMute = false;
    private String videoUrl;
    private String videoPath;
    private TextureView textureView;
    private MediaPlayer mediaPlayer;
    /**
     * Wrapper over the TextureView's SurfaceTexture, created by setSurface and released and nulled
     * by release and by surface destruction.
     */
    private Surface surface;
    private boolean isAutoClose;
    /**
     * Placement that owns the current player; pause, start, setMute and release compare their
     * caller's id against it.
     */
    private String placeId;
    /**
     * Receives onPrepared, onUpdated, onComplete and onError; each call is skipped when it is
     * null.
     */
    private MediaInterface mediaInterface;
    /**
     * Limits the onSurfaceTextureUpdated log to the first frame after each init.
     */
    private boolean printUpdated = false;


    /**
     * Holder idiom: the instance is built on the first getDefault call, and class initialisation
     * guarantees that only one instance exists across threads.
     */
    private static class SingletonHolder {
        private static final VideoHelper instance = new VideoHelper();

    }

    public static VideoHelper getDefault() {
        return SingletonHolder.instance;
    }

    private static String describeInit() {
        return "VideoHelper_init";
    }

    /**
     * The isMute argument is not stored; it goes to initMediaPlayer, where it decides whether the
     * player is muted right after it starts. release() runs first so that the previous player,
     * Surface and view listener are dropped before the fields point at the new placement. The
     * listener is registered last, after the player exists, so surface callbacks always find a
     * player to attach to.
     */
    public void init(Context context,String placeId, boolean autoClose, TextureView textureView, String videoUrl, String videoPath, MediaInterface mediaInterface, boolean isMute) {
        LogUtil.iP(placeId,TAG, VideoHelper::describeInit);
        this.release();
        this.isMute = false;
        this.placeId = placeId;
        this.isAutoClose = autoClose;
        this.textureView = textureView;
        this.videoUrl = videoUrl;
        this.videoPath = videoPath;
        this.mediaInterface = mediaInterface;
        this.printUpdated = false;
        initMediaPlayer(isMute);
        this.textureView.setSurfaceTextureListener(this);
    }

    /**
     *  获取当前的静音状态
     */
    public boolean isMute() {
        return this.isMute;
    }

    private static String describePosition( int currentPosition) {
        return "VideoHelper_getCurrentPosition: " + currentPosition;
    }
    /**
     *  获取当前视频播放的进度（秒）
     */
    public int getCurrentPosition() {
        int currentPosition;

        try {
            if(mediaPlayer != null) {
                // Integer division truncates to whole seconds, so 3999 ms gives 3.
                currentPosition = this.mediaPlayer.getCurrentPosition()/1000;
                LogUtil.iP(placeId,TAG, () -> VideoHelper.describePosition(currentPosition));
                return currentPosition;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Returned when no player exists or the query throws.
        return 0;
    }

    private String describePause(String callerPlaceId) {
        return "VideoHelper_pause placeId:" + callerPlaceId + ",placeId in use:" + placeId;
    }

    private String describePausePlaying() {
        return "VideoHelper_pause, mediaPlayer isPlaying:" + mediaPlayer.isPlaying();
    }
    /**
     * 暂停播放，仅当placeId匹配时生效
     */
    public void pause(String callerPlaceId) {
        // A null placeId, meaning nothing has been initialised, lets every caller through.
        // Otherwise a mismatched caller is only logged and ignored; the same guard opens release,
        // setMute and start.
        if (placeId != null && !placeId.equals(callerPlaceId)) {
            LogUtil.iP(callerPlaceId,TAG, () -> describePause(callerPlaceId));
            return;
        }
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                LogUtil.iP(callerPlaceId,TAG, this::describePausePlaying);
                mediaPlayer.pause();
                // The offset is kept in milliseconds, and start seeks back to exactly this point.
                this.position = this.mediaPlayer.getCurrentPosition();
            } else {
                LogUtil.iP(callerPlaceId,TAG, this::describePauseNotStarted);
            }
        } catch (Exception e) {
            LogUtil.eP(callerPlaceId,TAG, VideoHelper::describePauseError,e);
            e.printStackTrace();
        }
    }

    private String describePauseNotStarted() {
        return "VideoHelper_pause has not excute, mediaPlayer isPlaying:" + (mediaPlayer != null ? mediaPlayer.isPlaying() : "null");
    }

    private static String describePauseError() {
        return "VideoHelper_pause:";
    }

    private String describeReleaseWithId(String callerPlaceId) {
        return "VideoHelper_release placeId:" + callerPlaceId + ",placeId in use:" + placeId;
    }

    private static String describeReleaseCall() {
        return "VideoHelper_release";
    }

    private static String describeReleaseCallError() {
        return "VideoHelper_release:";
    }
    /**
     * 释放资源，仅当placeId匹配时生效
     */
    public void release(String callerPlaceId) {
        if (placeId != null && !placeId.equals(callerPlaceId)) {
            LogUtil.iP(callerPlaceId,TAG, () -> describeReleaseWithId(callerPlaceId));
            return;
        }
        LogUtil.iP(callerPlaceId,TAG, () -> describeReleaseCall());
        // The saved offset and the availability flag are cleared before teardown, so a later start
        // or surface resume does not act on the player being discarded.
        this.isAvailable = false;
        this.position = 0;
        if(this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            LogUtil.eP(callerPlaceId,TAG, VideoHelper::describeReleaseCallError,e);
            e.printStackTrace();
        }
        // This helper is unregistered as the view's SurfaceTextureListener before the reference
        // is dropped.
        if (this.textureView != null) {
            this.textureView.setSurfaceTextureListener(null);
        }
        this.textureView = null;
    }

    private static String describeReleaseStart() {
        return "VideoHelper_release";
    }
    /**
     * 资源释放
     */
    private void release() {
        // Same teardown as release(String) but without the placeId check; init uses it to clear
        // whatever the previous placement left behind.
        LogUtil.iP(placeId,TAG, () -> describeReleaseStart());
        this.isAvailable = false;
        this.position = 0;
        if(this.surface != null) {
            this.surface.release();
            this.surface = null;
        }

        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            LogUtil.eP(placeId,TAG, VideoHelper::describeReleaseError,e);
            e.printStackTrace();
        }
        if (this.textureView != null) {
            this.textureView.setSurfaceTextureListener(null);
        }
        this.textureView = null;
    }

    private static String describeReleaseError() {
        return "VideoHelper_release:";
    }

    private String describeSetMuteWithId(String callerPlaceId) {
        return "VideoHelper_setMute placeId:" + callerPlaceId + ",placeId in use:" + placeId;
    }

    private static String describeMute() {
        return "VideoHelper_mute";
    }

    private static String describeSetMuteError() {
        return "VideoHelper_setMute:";
    }

    /**
     * 切换静音状态，仅当placeId匹配时生效
     * @param callerPlaceId
     */
    public void setMute(String callerPlaceId) {
        if (placeId != null && !placeId.equals(callerPlaceId)) {
            LogUtil.iP(callerPlaceId,TAG, () -> describeSetMuteWithId(callerPlaceId));
            return;
        }
        try {
            // Toggles only while the player is playing. A paused or unprepared player keeps its
            // volume, and isMute stays unchanged. setVolume(0,0) silences both channels and
            // setVolume(1,1) restores full level.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                LogUtil.iP(callerPlaceId,TAG, () -> describeMute());
                if (isMute) {
                    mediaPlayer.setVolume(1,1);
                } else {
                    mediaPlayer.setVolume(0,0);
                }
                isMute = !isMute;
            }
        } catch (Exception e) {
            LogUtil.eP(callerPlaceId,TAG, VideoHelper::describeSetMuteError,e);
            e.printStackTrace();
        }
    }

    private static String describeInitMediaPlayer() {
        return "VideoHelper_initMediaPlayer:";
    }

    private void initMediaPlayer(boolean isMute) {
        LogUtil.iP(placeId,TAG, this::describePlay);

        //播放本地视频
        if (!TextUtils.isEmpty(videoPath)) {
          // A non-empty local path overwrites the videoUrl field, so the log and setDataSource
          // below both use the file path.
          videoUrl = videoPath;
        }
        LogUtil.iP(placeId,TAG, this::describePlayLocal);
        mediaPlayer = new MediaPlayer();
        try {
            // An exception from setDataSource or prepareAsync jumps to the catch before any
            // listener is set, and is reported as MEDIA_ERROR_UNKNOWN with extra 0.
            mediaPlayer.setDataSource(videoUrl);
            // 准备播放视频
            mediaPlayer.prepareAsync();
            //非自动关闭时循环播放
            mediaPlayer.setLooping(!isAutoClose);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                private String describePrepared(int totalSeconds) {
                    return "VideoHelper_onPrepared: " + totalSeconds;
                }

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration in milliseconds is truncated to seconds: 15500 ms gives
                    // totalSeconds 15, and the second value passed on is 16.
                    int totalSeconds = (int)(mediaPlayer.getDuration() / 1000);
                    int totalSecondWithoutBackgroup = totalSeconds + 1;
                    LogUtil.iP(placeId,TAG, () -> this.describePrepared(totalSecondWithoutBackgroup));
                    if(mediaInterface != null) {
                        mediaInterface.onPrepared(totalSeconds, totalSecondWithoutBackgroup);
                    }
                    try {
                        if(mediaPlayer != null) {
                            // O 及以上使用 SEEK_CLOSEST 定位到开头
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                mediaPlayer.seekTo(0, MediaPlayer.SEEK_CLOSEST);
                            } else {
                                mediaPlayer.seekTo(0);
                            }
                            mediaPlayer.start();
                            // isAvailable becomes true only after start succeeds, so start() calls
                            // made while preparation is still pending are refused.
                            isAvailable = true;
                            // isMute here is initMediaPlayer's argument, not the field. setMute
                            // then flips the field from false to true and sets the volume to 0;
                            // this works because the player is already playing.
                            if (isMute) {
                                setMute(placeId);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.eP(placeId,TAG, this::describePreparedStart,e);
                        e.printStackTrace();
                    }
                }

                private String describePreparedStart() {
                    return "VideoHelper_onPrepared start:";
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                private String  describeErrorWhatExtra( int what,int extra) {
                    return "VideoHelper_onError what:"+what+",extra："+extra;
                }

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.eP(placeId,TAG, () -> this.describeErrorWhatExtra(what,extra));
                    if(mediaInterface != null) {
                        mediaInterface.onError(what, extra);
                    }
                    // Returning false tells MediaPlayer the error was not handled, so it goes on
                    // to call the completion listener and onComplete follows onError.
                    return false;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                private String describeCompletion(int totalSeconds) {
                    return "VideoHelper_onCompletion: " + totalSeconds;
                }

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reads the field, which release sets to null.
                    if(mediaPlayer != null) {
                        int totalSeconds = (int)(mediaPlayer.getDuration()/ 1000);
                        LogUtil.iP(placeId,TAG, () -> this.describeCompletion(totalSeconds));
                        if(mediaInterface != null) {
                            mediaInterface.onComplete(totalSeconds);
                        }
                        // After completion, start() will not restart the finished video, because
                        // its availability check fails.
                        isAvailable = false;
                    }
                }
            });

        } catch (Exception e) {
            LogUtil.eP(placeId,TAG, VideoHelper::describeInitMediaPlayer,e);
            e.printStackTrace();
            if(mediaInterface != null) {
                mediaInterface.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        LogUtil.iP(placeId,TAG, () -> describeSurfaceAvailable());
        // Both the available and the updated callbacks route to setSurface.
        setSurface(surface);
    }

    private static String describeSurfaceAvailable() {
        return "VideoHelper_onSurfaceTextureAvailable";
    }
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The SurfaceTexture is released here because returning false below tells TextureView not
        // to release it itself.
        surface.release();
        try {
            this.isAvailable = false;
            if(mediaPlayer != null) {
                // Saves the offset so setSurface can resume from it when a new surface arrives. An
                // offset of 0, when the surface is destroyed before any playback, means no
                // automatic resume.
                this.position = this.mediaPlayer.getCurrentPosition();
                this.mediaPlayer.setSurface(null);
            }
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
        } catch (Exception e) {
            LogUtil.eP(placeId,TAG, VideoHelper::describeSurfaceDestroyed,e);
            e.printStackTrace();
        }
        LogUtil.iP(placeId,TAG, () -> this.describeDestroyed());
        return false;
    }

    private static String describeSurfaceDestroyed() {
        return "VideoHelper_onSurfaceTextureDestroyed:";
    }

    private String describeDestroyed() {
        return "VideoHelper_onDestroyed: " + position;
    }
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if(!printUpdated) {
            printUpdated = true;
            LogUtil.iP(placeId,TAG, () -> describeSurfaceUpdated());
        }
        setSurface(surface);
    }

    private static String describeSurfaceUpdated() {
        return "VideoHelper_onSurfaceTextureUpdated";
    }

    private void setSurface(SurfaceTexture surface) {
        // Acts only while no Surface is held, so the per-frame updated callback stops at this
        // check once a Surface is attached. After destruction clears it, the next callback builds
        // a new one.
        if (this.surface == null) {
            this.surface = new Surface(surface);
            try {
                if (mediaPlayer != null && this.surface.isValid()) {
                    mediaPlayer.setSurface(this.surface);
                    //有保存的进度时继续播放
                    if(position > 0) {
                        LogUtil.iP(placeId,TAG, this::describeSetSurfaceStart);
                        // isAvailable is forced true so that start's guard passes. position is
                        // then zeroed so that later frames do not trigger another resume.
                        isAvailable = true;
                        start(placeId);
                        position = 0;
                    }
                }
            } catch (Exception e) {
                LogUtil.eP(placeId,TAG, VideoHelper::describeSetSurfaceError,e);
                e.printStackTrace();
            }
        }
    }

    private static String describeSetSurfaceError() {
        return "VideoHelper_setSurface:";
    }

    private String describeSetSurfaceStart() {
        return "VideoHelper_setSurface start: " + position;
    }

    private String describeStartWithId(String callerPlaceId) {
        return "VideoHelper_start placeId:" + callerPlaceId + ",placeId in use:" + placeId;
    }

    private String describeStartStatus() {
        return "VideoHelper_start: " + (mediaPlayer.getDuration() / 1000) + "_" + (mediaPlayer.getCurrentPosition() / 1000);
    }

    private static String describeStartNotStarted() {
        return "VideoHelper_start has not excute";
    }
    /**
     * 从保存的进度开始播放，仅当placeId匹配时生效
     */
    public void start(String callerPlaceId) {
        if (placeId != null && !placeId.equals(callerPlaceId)) {
            LogUtil.iP(callerPlaceId,TAG, () -> describeStartWithId(callerPlaceId));
            return;
        }
        try {
            // Runs only when a player exists, is not already playing, and isAvailable is true;
            // otherwise it only logs.
            if (mediaPlayer != null && !mediaPlayer.isPlaying() && isAvailable) {
                LogUtil.iP(callerPlaceId,TAG, this::describeStartStatus);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mediaPlayer.seekTo(position);
                }
                mediaPlayer.start();
                // Remaining whole seconds plus one: a duration of 15000 ms and a current position
                // of 3200 ms give 11800/1000 + 1 = 12.
                int mediaSecond = ((mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()) / 1000) + 1;
                if(this.mediaInterface != null) {
                    this.mediaInterface.onUpdated(mediaSecond);
                }
            } else {
                LogUtil.iP(callerPlaceId,TAG, VideoHelper::describeStartNotStarted);
            }
        } catch (Exception e) {
            LogUtil.eP(callerPlaceId,TAG, VideoHelper::describeStartError,e);
            e.printStackTrace();
        }
    }

    private static String describeStartError() {
        return "VideoHelper_start:";
    }

    private String describePlay() {
        return "VideoHelper_play: " + videoUrl;
    }

    private String describePlayLocal() {
        return "VideoHelper_play_local: " + videoUrl;
    }
}
