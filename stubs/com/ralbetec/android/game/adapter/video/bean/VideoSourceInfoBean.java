// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.adapter.video.bean;

/**
 * 游戏里播放的视频
 */
public class VideoSourceInfoBean {
    public String videoId;
    public String url;

    @Override
    public String toString() {
        return "VideoSourceInfoBean{videoId=" + videoId + ", url=" + url + "}";
    }
}
