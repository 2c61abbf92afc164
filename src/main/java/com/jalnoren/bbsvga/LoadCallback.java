/*
 * Receives the outcome of one ResourceLoadTask's SVGA parse and applies it to the task's view.
 * Either outcome clears the view's loading flag. On success the animation is installed and started
 * if playWhenReady is set, but only when the view still points at the resource this task parsed.
 */
package com.jalnoren.bbsvga;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * ResourceLoadTask 的解析回调：把解析好的动画交给视图，需要时开始播放
 */
class LoadCallback implements SVGAParser.ParseCompletion {

    private final ResourceLoadTask task;

    LoadCallback(ResourceLoadTask task) {
        this.task = task;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        BBSVGAImageView view = task.view;
        view.loading = false;
        // 解析期间换了资源，丢弃旧结果
        if (!task.resourcePath.equals(view.resourcePath)) {
            return;
        }
        // The entity is stored in the view's field and also passed to setVideoItem.
        view.videoItem = videoItem;
        view.setVideoItem(videoItem);
        if (view.playWhenReady) {
            view.playCurrentStep();
        }
    }

    @Override
    public void onError() {
        // An error only clears the flag; the view keeps the animation it had.
        task.view.loading = false;
    }
}
