/*
 * Singleton that turns platform events into game callbacks, each named after its method and tagged
 * RESULT. The network state is built into a JSON object here. The two recommendation methods
 * forward caller-supplied JSON text unchanged.
 */
package com.jalnoren.managers;

import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.NetUtil;

import org.json.JSONObject;

/**
 * 平台向游戏的全局回调
 */
public class GlobalPlatformCallbackManager {

    private static final GlobalPlatformCallbackManager instance = new GlobalPlatformCallbackManager();

    public static GlobalPlatformCallbackManager get() {
        return instance;
    }

    /**
     * 把当前网络状态发给游戏（回调名同方法名：树中没有别处给出游戏端的回调名）
     *
     * @param isGameStart 游戏启动时为 true，主界面恢复时为 false
     */
    public void postNetStateToGame(boolean isGameStart) {
        try {
            // The fields are netType, isNetActive and isGameStart; if building or sending throws,
            // the error is only printed and no callback reaches the game.
            JSONObject json = new JSONObject();
            json.put("netType", NetUtil.getNetworkType());
            json.put("isNetActive", NetUtil.isNetActive());
            json.put("isGameStart", isGameStart);
            GameCallbackManager.gameCallback("postNetStateToGame", "RESULT", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把自媒体推荐的点击结果（应用与动作状态，JSON）发给游戏
     */
    public void postWeMediaInfo(String weMediaInfo) {
        // The text is passed through without parsing, so the game receives exactly what the caller
        // gave.
        GameCallbackManager.gameCallback("postWeMediaInfo", "RESULT", weMediaInfo);
    }

    /**
     * 把一个推荐位的推荐应用（JSON 数组）发给游戏
     */
    public void postWeMediaData(String weMediaData) {
        GameCallbackManager.gameCallback("postWeMediaData", "RESULT", weMediaData);
    }
}
