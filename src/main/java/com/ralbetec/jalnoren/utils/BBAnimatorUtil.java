/*
 * Gives a view press feedback through a touch listener that scales it down on press and restores
 * it on release or cancel, playing the system click sound on release. setClickScaleAndSound and
 * setClickSound install the same listener.
 */
package com.ralbetec.jalnoren.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

/**
 * 按钮触摸反馈：按下缩小、抬起复原并播放点击音
 */
public class BBAnimatorUtil {

    /**
     * Pressed size is 90% of normal on both axes, scaled around the view's pivot.
     */
    private static final float PRESSED_SCALE = 0.9f;

    /** 给按钮加上按下缩小与点击音 */
    @SuppressLint("ClickableViewAccessibility")
    public static void setClickSound(View view) {
        if (view != null) {
            // Replaces any touch listener already on the view; a null view is ignored.
            view.setOnTouchListener(new OnScaleAndSoundTouchListener());
        }
    }

    /** 点击时缩放并播放点击声 */
    public static void setClickScaleAndSound(View view) {
        setClickSound(view);
    }

    /**
     * 按下缩小，抬起或取消复原；抬起时播放点击音。不消费事件，点击照常触发
     */
    public static class OnScaleAndSoundTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setScaleX(PRESSED_SCALE);
                    v.setScaleY(PRESSED_SCALE);
                    break;
                case MotionEvent.ACTION_UP:
                    // Plays on every release, even after the finger slid off the view, since the
                    // position is not checked.
                    v.playSoundEffect(SoundEffectConstants.CLICK);
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    break;
                default:
                    break;
            }
            return false;
        }
    }
}
