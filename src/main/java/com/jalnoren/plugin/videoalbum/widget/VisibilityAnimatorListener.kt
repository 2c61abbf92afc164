/*
 * Ends a show or hide animation on the download list view, setting it to GONE only after a hide
 * animation finishes.
 */
package com.jalnoren.plugin.videoalbum.widget

import android.animation.Animator
import android.view.View

/**
 * 动画完成的生命周期监听
 */
internal class VisibilityAnimatorListener(
    private val show: Boolean,
    private val view: VideoDownloadListView
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        if (!show) {
            view.visibility = View.GONE
        }
        // Cleared after both showing and hiding, so the view is marked as no longer animating.
        view.animating = false
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
