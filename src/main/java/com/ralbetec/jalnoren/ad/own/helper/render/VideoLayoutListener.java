/*
 * Waits for a layout pass on the video container before adding the surface, because the aspect
 * sizing needs a real width and height. The listener removes itself on its first call, so it runs
 * once. A zero size gets a single retry 200 ms later through VideoLayoutRetryTask, which reads
 * this listener's fields.
 */
package com.ralbetec.jalnoren.ad.own.helper.render;

import android.graphics.Bitmap;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final OwnNativeViewRender render;
    final ViewGroup videoLayout;
    final Bitmap firstFrame;
    final TextureView textureView;

    VideoLayoutListener(OwnNativeViewRender render, ViewGroup videoLayout, Bitmap firstFrame, TextureView textureView) {
        this.render = render;
        this.videoLayout = videoLayout;
        this.firstFrame = firstFrame;
        this.textureView = textureView;
    }

    @Override
    public void onGlobalLayout() {
        if (videoLayout == null) return;
        if (videoLayout.getViewTreeObserver() != null) {
            // Removed before anything else so that later layout passes, including the one caused
            // by adding the surface, cannot add it a second time.
            videoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        if (videoLayout.getHeight() != 0 && videoLayout.getWidth() != 0) {
            render.addVideoView(firstFrame, videoLayout, textureView);
        } else {
            LogUtil.iP(render.placementId, () -> describeGlobalLayout(videoLayout));
            ThreadHelper.postUiThread(new VideoLayoutRetryTask(this), 200L);
        }
    }

    private static String describeGlobalLayout(ViewGroup videoLayout) {
        return "handleVideo after onGlobalLayout videoLayout height:" + videoLayout.getHeight() + ",width:" + videoLayout.getWidth();
    }
}
