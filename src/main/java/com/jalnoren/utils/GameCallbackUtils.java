/*
 * Forwards to GameCallbackManager.gameCallback, using an empty key when none is given.
 */
package com.jalnoren.utils;

/**
 * 回调游戏（订阅模块用）：按方法名，可带回调键
 */
public class GameCallbackUtils {

    public static void gameCallback(String method, String result) {
        GameCallbackManager.gameCallback(method, "", result);
    }

    public static void gameCallbackWithKey(String method, String key, String result) {
        GameCallbackManager.gameCallback(method, key, result);
    }
}
