/*
 * Stand-in for the game engine's helper (Unity / Cocos bridge): the game configuration the engine
 * holds, and the game status the app reports to it (recorded like the other messages to the game).
 */
package com.ralbetec.jalnoren.engine;

public class EngineHelper {

    private static int gameStatus;

    /** 引擎的游戏配置（JSON） */
    public static String getGameConfig() {
        return "{\"engine\":\"stand-in\",\"gameStatus\":" + gameStatus + "}";
    }

    public static void gameStatus(int type) {
        gameStatus = type;
        GameEngine.receive("gameStatus:" + type);
    }
}
