package com.jalnoren.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 页面基类：创建内容视图，依次 initData、initViews、refreshData；得到刘海区域后回调 onNotchUpdate
 */
public abstract class BaseAppActivity extends AppCompatActivity {

    protected abstract View createContentView();

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void refreshData() {
    }

    /** 刘海屏四边的避让距离（像素） */
    protected void onNotchUpdate(int notchLeft, int notchTop, int notchRight, int notchBottom) {
    }

    /** 是否随设备在两个横屏方向间旋转 */
    protected boolean registerOrientationEventListener() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (registerOrientationEventListener()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        View content = createContentView();
        setContentView(content);
        initData();
        initViews();
        refreshData();
        content.setOnApplyWindowInsetsListener((v, insets) -> {
            DisplayCutout cutout = insets.getDisplayCutout();
            if (cutout != null) {
                onNotchUpdate(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
            } else {
                onNotchUpdate(0, 0, 0, 0);
            }
            return insets;
        });
    }
}
