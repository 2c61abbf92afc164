/*
 * Callback set for engine and game events. Every method has an empty default, so a listener
 * overrides only the events it needs.
 */
package com.ralbetec.jalnoren.baseservice.engine;

/**
 * 引擎事件监听：引擎启动、游戏开始、进入欢迎页/游戏、退出
 */
public interface EngineListener {
    default void onEngineStart() {
    }

    default void onGameLoaded() {
    }

    default void onGameStart() {
    }

    default void initHomePage() {
    }

    default void goBackToHomePage() {
    }

    default void intoGame() {
    }

    default void onGameCompleted() {
    }

    default void onGameExit() {
    }
}
