/*
 * A single call; the game parameters arrive as one string.
 */
package com.jalnoren.plugins.interfaces;

/**
 * Cocos 游戏包模块（"Cocos2dxPack"）
 */
public interface ICocosPack {
    void openGame(String params);
}
