package com.ralbetec.jalnoren.engine;

import com.jalnoren.utils.GameCallbackManager;

/**
 * 通用回调游戏：方法名与结果发给游戏引擎（minimal version, owned by team 12）
 */
public class EngineCallbackManager {

    public static void commonCallback(String method, String result) {
        GameCallbackManager.gameCallback(method, "", result);
    }
}
