/*
 * Holds the game engine created for the main screen and passes its callbacks on to the registered
 * EngineListeners. startGame, onPause and onResume do nothing until createEngineView has run, and
 * again after onDestroy, because they skip a null engine.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import android.app.Activity;
import android.view.View;

import com.ralbetec.jalnoren.engine.GameEngine;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 引擎层：创建引擎视图，启动/暂停/恢复游戏，并把引擎事件分发给监听者
 */
public class EngineManager {

    /**
     * Copy-on-write, so a listener added while an event is being delivered does not disturb the
     * loop. addListener skips a listener that is already present, compared with equals.
     */
    private static final CopyOnWriteArrayList<EngineListener> listeners = new CopyOnWriteArrayList<>();
    private static GameEngine engine;

    public static void addListener(EngineListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 主界面创建引擎视图
     */
    public static View createEngineView(Activity activity, int engineType) {
        // Each call replaces the previous engine, and only the newest one is reached by startGame,
        // onPause and onResume. Only four of the listener's events come from this engine callback.
        engine = new GameEngine(activity, engineType, new GameEngine.Callback() {
            @Override
            public void onEngineStart() {
                dispatch(EngineListener::onEngineStart);
            }

            @Override
            public void onGameLoaded() {
                dispatch(EngineListener::onGameLoaded);
            }

            @Override
            public void onGameStart() {
                dispatch(EngineListener::onGameStart);
            }

            @Override
            public void initHomePage() {
                dispatch(EngineListener::initHomePage);
            }
        });
        return engine.getView();
    }

    public static GameEngine getEngine() {
        return engine;
    }

    public static void startGame() {
        if (engine != null) {
            engine.start();
        }
    }

    public static void onPause() {
        if (engine != null) {
            engine.pause();
        }
    }

    public static void onResume() {
        if (engine != null) {
            engine.resume();
        }
    }

    public static void onDestroy() {
        // Only drops the reference; the engine is not paused or stopped here.
        engine = null;
    }

    private static void dispatch(final Event event) {
        // Listeners are called inside HandlerUtil.runOnUiThread instead of directly from the
        // engine callback.
        HandlerUtil.runOnUiThread(() -> {
            for (EngineListener listener : listeners) {
                event.on(listener);
            }
        });
    }

    private interface Event {
        void on(EngineListener listener);
    }
}
