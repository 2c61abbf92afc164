/*
 * Attaches touch feedback to Android views and runs looping "breathing" scale animations on them.
 * Each setClick* method installs an OnTouchListener that hands events to one private handler.
 * Every handler returns false, so the touch is not consumed and the view's own click handling
 * still runs. The breathing setters store their ObjectAnimator on the view under the
 * R.id.breathing_animation tag. breathOnTouch reads that tag to pause and resume the loop around a
 * press, and releaseBreathingAnimation reads it to cancel the loop. A view holds one
 * OnTouchListener, so a second setClick* call on the same view replaces the first.
 */
package com.jalnoren.managers;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.jalnoren.baseservice.R;

/**
 * 功能：动画管理类
 */
public class AnimationManager {
    /**
     * 功能：点击透明效果
     */
    private static boolean alphaOnTouch(View v, MotionEvent event) {
        // getAction is compared without masking, so any action other than down, up or cancel falls
        // to the default branch and leaves the alpha unchanged.
        int ac = event.getAction();
        switch (ac) {
            case MotionEvent.ACTION_DOWN:
                // Pressed shows 0.7 alpha. Release and cancel bring the view back to full opacity.
                v.setAlpha(0.7f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
    /**
     * 功能：点击缩放效果
     */
    private static boolean scaleOnTouch(View v, View viewScale, MotionEvent event) {
        // The listener is installed on one view but the scaling is applied to viewScale, so a
        // touch area can drive a different view. A press shrinks it to 0.9 over 100 ms, and
        // release or cancel returns it to 1.
        int ac = event.getAction();
        switch (ac) {
            case MotionEvent.ACTION_DOWN:
                viewScale.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                viewScale.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 功能：点击缩放效果 底部居中
     */
    private static boolean scaleOnTouchBottom(View v, MotionEvent event) {
        int ac = event.getAction();
        switch (ac) {
            case MotionEvent.ACTION_DOWN:
                // Setting pivot Y to the view's height anchors the scale at the bottom edge, so
                // the view shrinks toward its bottom. Pivot X keeps whatever value it already had.
                v.setPivotY(v.getHeight());
                v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setPivotY(v.getHeight());
                v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 功能：点击缩放效果，兼容已设置的呼吸动画
     */
    private static boolean breathOnTouch(View v, MotionEvent event) {
        // The tag is set only after a breathing setter ran on this view and before
        // releaseBreathingAnimation cleared it. The instanceof check turns any other tag value
        // into null, which selects the plain press behaviour.
        Object tag = v.getTag(R.id.breathing_animation);
        ObjectAnimator objectAnimator = tag instanceof ObjectAnimator
                ? (ObjectAnimator)tag : null;
        int ac = event.getAction();
        switch (ac) {
            case MotionEvent.ACTION_DOWN:
                if (objectAnimator != null){
                    // The loop is paused so it stops writing scale while the press animation runs.
                    // The shrink is relative to the current breathing scale, e.g. 1.1 × 0.9 =
                    // 0.99.
                    objectAnimator.pause();
                    v.animate().scaleX(v.getScaleX() * 0.9f).scaleY(v.getScaleY() * 0.9f).setDuration(100).start();
                } else {
                    v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (objectAnimator != null){
                    // 先放大视图，再延时唤起呼吸动画
                    v.animate().scaleX(v.getScaleX() * 1.1f).scaleY(v.getScaleY() * 1.1f).setDuration(100).start();
                    // The resume is posted 110 ms later, just after the 100 ms grow ends, so the
                    // two animations never drive scaleX and scaleY at the same time.
                    v.postDelayed(objectAnimator::resume, 110);
                } else {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 功能：移除缩放呼吸效果
     */
    public static void releaseBreathingAnimation(View v) {
        // A null view is ignored rather than throwing.
        if (v == null) {
            return;
        }
        Object tag = v.getTag(R.id.breathing_animation);
        // Scale is reset to 1 only when an animator was found, because cancel leaves the view at
        // its mid-cycle scale. Clearing the tag makes later presses use the plain 0.9 shrink.
        if (tag instanceof ObjectAnimator) {
            ((ObjectAnimator)tag).cancel();
            v.setTag(R.id.breathing_animation, null);
            v.setScaleX(1);
            v.setScaleY(1);
        }
        // clearAnimation stops a view Animation, which is separate from the property animator
        // above. It runs whether or not a breathing tag was found.
        v.clearAnimation();
    }

    /**
     * 功能：设置窄范围循环呼吸效果，指定start开始时间，仅适用于常驻View
     */
    public static void setNarrowBreathingAnimation(View v, long start) {
        // Each 1000 ms cycle scales from 1 to 0.8. REVERSE with INFINITE repeat runs the next
        // cycle from 0.8 back to 1, so one full in-and-out takes 2000 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f));
        objectAnimator.setDuration(1000);
        // The delay applies once, before the first cycle, and is not repeated between cycles.
        objectAnimator.setStartDelay(start);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.start();
        // The tag is written after start so the press handler and the release method can find the
        // animator. The tag keeps only the animator from the latest call.
        v.setTag(R.id.breathing_animation, objectAnimator);
    }

    /**
     * 功能：设置循环呼吸效果，指定start开始时间，仅适用于常驻View
     */
    public static void setBreathingAnimation(View v, long start) {
        // The four keyframes split the 1500 ms evenly into 500 ms segments: 1 → 1.1 → 1 → 0.9. The
        // reversed cycle then runs 0.9 → 1 → 1.1 → 1.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1f, 0.9f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1f, 0.9f));
        objectAnimator.setDuration(1500);
        objectAnimator.setStartDelay(start);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.start();
        v.setTag(R.id.breathing_animation, objectAnimator);
    }

    /**
     * 功能：设置循环呼吸效果，仅适用于常驻View
     */
    public static void setBreathingAnimation(View v) {
        // Starts the loop with no initial delay.
        setBreathingAnimation(v, 0);
    }

    /**
     * 功能：设置缩放效果【点击启动】
     */
    public static void setClickAnimation(View v) {
        // Uses breathOnTouch, so the press works on views with or without a breathing loop.
        v.setOnTouchListener((v1, event) -> breathOnTouch(v1, event));
    }

    /**
     * 功能：设置缩放效果【点击启动】底部居中效果
     */
    public static void setClickAnimationBottom(View v) {
        v.setOnTouchListener((v1, event) -> scaleOnTouchBottom(v1, event));
    }

    /**
     * 功能：设置缩放效果【点击启动】
     */
    public static void setClickScaleAnimation(View v, View viewScale) {
        v.setOnTouchListener((v1, event) -> scaleOnTouch(v1, viewScale, event));
    }

    /**
     * 功能：透明度效果【点击启动】
     */
    public static void setClickAlphaAnimation(View v) {
        v.setOnTouchListener((v1, event) -> alphaOnTouch(v1, event));
    }
}
