package com.ralbetec.jalnoren.ad.own.helper.render;

import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/**
 * Single delayed retry for VideoLayoutListener. If the container now has two non-zero sides, it
 * adds the video surface; otherwise it only logs the size.
 */
class VideoLayoutRetryTask implements Runnable {
    final VideoLayoutListener layoutListener;

    VideoLayoutRetryTask(VideoLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void run() {
        if (layoutListener.videoLayout == null) return;
        if (layoutListener.videoLayout.getHeight() != 0 && layoutListener.videoLayout.getWidth() != 0) {
            layoutListener.render.addVideoView(layoutListener.firstFrame, layoutListener.videoLayout, layoutListener.textureView);
        } else {
            // This is the last attempt, because nothing schedules another run.
            LogUtil.iP(layoutListener.render.placementId, () -> describePostLayout(layoutListener.videoLayout));
        }
    }

    private static String describePostLayout(ViewGroup videoLayout) {
        return "handleVideo after postUiThread videoLayout height:" + videoLayout.getHeight() + ",width:" + videoLayout.getWidth();
    }
}
