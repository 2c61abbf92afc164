package com.ralbetec.jalnoren.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

/**
 * 按钮动效
 */
public class BBAnimatorUtil {

    /**
     * 按下缩小并播放点击音，抬起或取消时还原；不消费事件，点击照常回调
     */
    public static class OnScaleAndSoundTouchListener implements View.OnTouchListener {

        private static final float PRESSED_SCALE = 0.9f;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(100).start();
                    v.playSoundEffect(SoundEffectConstants.CLICK);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                    break;
                default:
                    break;
            }
            return false;
        }
    }
}
