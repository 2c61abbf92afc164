package com.ralbetec.jalnoren.engine;

import com.jalnoren.utils.GameCallbackManager;

/**
 * 引擎通用回调：把方法名与结果发给游戏（minimal version for the ad area; owned by team 12）
 */
public class EngineCallbackManager {

    public static void commonCallback(String method, String result) {
        GameCallbackManager.gameCallback(method, "RESULT", result);
    }
}
