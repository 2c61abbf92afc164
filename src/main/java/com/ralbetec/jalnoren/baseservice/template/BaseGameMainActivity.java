/*
 * Hosts a game engine view full screen: onCreate asks the engine manager for a view of the
 * subclass's engine type and makes it the whole content through a match-parent frame. Pause,
 * resume and destroy are passed on to the engine manager, key events go through an overridable
 * interceptor first, and a helper switches the window into sticky immersive mode.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.engine.GameEngine;

/**
 * 游戏主界面基类：创建并承载引擎视图，把界面生命周期交给引擎
 */
public abstract class BaseGameMainActivity extends Activity {

    /**
     * Kept so onDestroy can tell whether the manager's current engine still owns the view this
     * activity created.
     */
    private View engineView;

    protected abstract int getEngineType();

    protected abstract float getGameRatio();

    protected abstract int getScreenHeight();

    protected abstract int getScreenWidth();

    protected abstract boolean isScreenVertical();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the frame already holds the engine view when it is shown.
        engineView = EngineManager.createEngineView(this, getEngineType());
        FrameLayout root = new FrameLayout(this);
        root.addView(engineView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    public GameEngine getEngineView() {
        return EngineManager.getEngine();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EngineManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EngineManager.onResume();
    }

    @Override
    protected void onDestroy() {
        // The engine is torn down only when its view is the one this activity created, so an
        // engine whose view belongs to another screen keeps running.
        if (getEngineView() != null && getEngineView().getView() == engineView) {
            EngineManager.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * @return true 时拦截按键，不交给引擎
     */
    protected boolean onInterceptKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true result consumes the event here, before the window and the engine see it.
        if (onInterceptKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void hideNavigation() {
        setSystemUiInVisibilityHide();
    }

    /**
     * 隐藏状态栏与导航栏（沉浸式）
     */
    protected void setSystemUiInVisibilityHide() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | (Build.VERSION.SDK_INT >= 19 ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0));
    }
}
