/*
 * Forwards a named event and its data to GameCallbackManager.gameCallback, with an empty string as
 * the middle argument.
 */
package com.ralbetec.jalnoren.engine;

import com.jalnoren.utils.GameCallbackManager;

/**
 * 通用引擎回调：把一个事件名和它的数据发给游戏
 */
public class EngineCallbackManager {

    public static void commonCallback(String type, String data) {
        GameCallbackManager.gameCallback(type, "", data);
    }
}
