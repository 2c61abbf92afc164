/*
 * Base for ordinary screens with two hooks for subclasses, one receiving cutout insets and one
 * opting into orientation-driven updates, both inert unless overridden.
 */
package com.ralbetec.jalnoren.baseservice.template;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 应用内普通界面的基类
 */
public class BaseActivity extends AppCompatActivity {

    /** 刘海、挖孔等遮住的左、上、右、下边距（像素），有变化时告诉界面 */
    protected void onNotchUpdate(int left, int top, int right, int bottom) {
    }

    /** 界面是否随屏幕转向更新这些边距 */
    protected boolean registerOrientationEventListener() {
        return false;
    }
}
