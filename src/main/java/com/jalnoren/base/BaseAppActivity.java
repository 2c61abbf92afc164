/*
 * Template activity: onCreate sets sensor landscape when registerOrientationEventListener is true,
 * installs createContentView's view, then calls the setup hooks in a fixed order, all empty by
 * default except createContentView. It then listens for window insets and reports the display
 * cutout's safe insets through onNotchUpdate, with zeros when there is no cutout.
 */
package com.jalnoren.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;

import com.ralbetec.jalnoren.baseservice.template.BaseActivity;

/**
 * 插件界面基类：onCreate 里依次 setContentView(createContentView())、initData、onInitView、initViews、setupViews、
 * refreshData、onPrepare、onReady；得到刘海区域后回调 onNotchUpdate
 */
public abstract class BaseAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (registerOrientationEventListener()) {
            // SENSOR_LANDSCAPE lets the screen turn between the two landscape orientations with
            // the device.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        View content = createContentView();
        setContentView(content);
        initData();
        onInitView();
        initViews();
        initView();
        setupViews();
        refreshData();
        onPrepare();
        onReady();
        // Installed after the hooks, so onNotchUpdate first fires when insets are next dispatched
        // to this view, never during setup.
        content.setOnApplyWindowInsetsListener((v, insets) -> {
            DisplayCutout cutout = insets.getDisplayCutout();
            if (cutout != null) {
                onNotchUpdate(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
            } else {
                onNotchUpdate(0, 0, 0, 0);
            }
            // The insets are returned unchanged, so the view's children still receive them.
            return insets;
        });
    }

    /** 界面的根视图 */
    protected abstract View createContentView();

    /** 读取启动参数 */
    protected void initData() {
    }

    /** 绑定视图与监听 */
    protected void onInitView() {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    /** 按数据设置视图 */
    protected void setupViews() {
    }

    protected void refreshData() {
    }

    protected void onPrepare() {
    }

    protected void onReady() {
    }

    /** 刘海屏四边的避让距离（像素） */
    protected void onNotchUpdate(int notchLeft, int notchTop, int notchRight, int notchBottom) {
    }

    /** 是否随设备在两个横屏方向间旋转 */
    protected boolean registerOrientationEventListener() {
        return false;
    }

    /** 折叠屏切换（手机/平板形态） */
    protected void onFoldChange(boolean isChangeToPad) {
    }

    /** 是否适配折叠屏 */
    protected boolean isAdaptFold() {
        return false;
    }
}
