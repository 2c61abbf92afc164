package com.ralbetec.jalnoren.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按钮动效
 */
public class BBAnimatorUtil {

    /** 点击时缩放并播放点击声 */
    public static void setClickScaleAndSound(View view) {
        view.setOnTouchListener(new OnScaleAndSoundTouchListener());
    }

    /**
     * 按下时缩小并播放点击声，抬起或取消时复原；不消费事件，点击照常
     */
    public static class OnScaleAndSoundTouchListener implements View.OnTouchListener {
        private static final float PRESSED_SCALE = 0.9f;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    BBSoundUtil.get().playClickSound();
                    v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(100).start();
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
