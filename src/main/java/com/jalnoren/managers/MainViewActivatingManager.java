/*
 * Holds the current main-view scene as one static int. It is 0 until a scene is entered, 1 after
 * intoWelcomeScene and 2 after intoGameScene; onGameResume leaves it unchanged.
 */
package com.jalnoren.managers;

/**
 * 游戏主界面的场景：欢迎页或游戏中（树中没有别处说明更多内容，只记当前场景）
 */
public class MainViewActivatingManager {

    public static final int SCENE_NONE = 0;
    public static final int SCENE_WELCOME = 1;
    public static final int SCENE_GAME = 2;

    private static int scene = SCENE_NONE;

    public static void intoWelcomeScene() {
        scene = SCENE_WELCOME;
    }

    public static void intoGameScene() {
        scene = SCENE_GAME;
    }

    /**
     * 主界面恢复：回到之前的场景，场景不变
     */
    public static void onGameResume() {
    }
}
