/*
 * Holds only the listener interface through which a frame animation reports repeats, its stop, and
 * each frame change with the frame's resource id and bitmap.
 */
package com.jalnoren.utils.frameanimation;

import android.graphics.Bitmap;

/**
 * 帧动画：播放过程的回调
 */
public class AnimationsContainer {

    public interface OnAnimationListener {
        /** 循环播放时回到第一帧 */
        void onAnimationRepeat();

        /** 播放停止（播完或被停下） */
        void AnimationStopped();

        /** 换到一帧：资源 id 与解码出的位图（未解码时为 null） */
        void onUpdate(int frameRes, Bitmap bitmap);
    }
}
