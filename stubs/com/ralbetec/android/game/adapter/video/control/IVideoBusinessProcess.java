// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.adapter.video.control;

import com.ralbetec.android.game.adapter.video.bean.VideoSourceInfoBean;

/**
 * 宿主的视频业务：播放状态、播放前的家长验证、退出播放
 */
public interface IVideoBusinessProcess {
    void videoStateCallback(String state, VideoSourceInfoBean video);

    void parentCheckTypeResult(IParentCheckResult callback);

    void exitVideoPlayCallback();
}
