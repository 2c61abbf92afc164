/*
 * Builds one JSON message per callback and hands it to GameEngine.receive. Non-Unity callbacks
 * carry method, key and result, and Unity callbacks carry object, method and result with no key.
 * The shorter overloads fill key and result with empty strings.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.engine.GameEngine;

import org.json.JSONObject;

/**
 * 回调游戏：把结果发给游戏引擎
 */
public class GameCallbackManager {

    public static void gameCallback(String method) {
        gameCallback(method, "", "");
    }

    public static void gameCallback(String method, String key) {
        gameCallback(method, key, "");
    }

    /**
     * 非 Unity 引擎回调：方法名、回调键、结果
     */
    public static void gameCallback(String method, String key, String result) {
        send(null, method, key, result);
    }

    /**
     * Unity 回调：对象名、方法名、JSON 结果
     */
    public static void u3dCallback(String object, String method, String json) {
        send(object, method, null, json);
    }

    private static void send(String object, String method, String key, String result) {
        try {
            JSONObject message = new JSONObject();
            // A null object or null key is left out of the message, and that is what tells the two
            // kinds of callback apart.
            if (object != null) {
                message.put("object", object);
            }
            message.put("method", method);
            if (key != null) {
                message.put("key", key);
            }
            // A null result is sent as an empty string, so the field is always present.
            message.put("result", result == null ? "" : result);
            GameEngine.receive(message.toString());
        } catch (Exception e) {
            // JSON or engine failures are printed and dropped, and the caller is not told.
            e.printStackTrace();
        }
    }
}
