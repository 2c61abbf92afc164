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
            JSONObject json = new JSONObject();
            json.put("netType", NetUtil.getNetworkType());
            json.put("isNetActive", NetUtil.isNetActive());
            json.put("isGameStart", isGameStart);
            GameCallbackManager.gameCallback("postNetStateToGame", "RESULT", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
