/*
 * Static facade over the web game plugin obtained through BasePao.getPlugin. Each forwarding
 * method looks the plugin up again and, when it is absent, does nothing or returns null, false or
 * an empty list. The cache-item methods adapt WebGameInfo into IWebGame.CacheItem for space
 * management, with the game id as the key.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.IWebGame;

import java.util.ArrayList;
import java.util.List;

/**
 * WebGame使用标志
 */
public class WebGamePao extends BasePao {


    public static void deleteGame(String gameId) {
        IWebGame iWebGame = getPlugin(AppModuleName.WEBGAME);
        if (iWebGame != null) {
            iWebGame.deleteGame(gameId);
        }
    }

    public static IWebGame.WebGameInfo getGameInfo(String gameId) {
        IWebGame iWebGame = getPlugin(AppModuleName.WEBGAME);
        if (iWebGame != null) {
            return iWebGame.getGameInfo(gameId);
        }
        return null;
    }

    public static List<IWebGame.WebGameInfo> getGameList() {
        IWebGame iWebGame = getPlugin(AppModuleName.WEBGAME);
        if (iWebGame != null) {
            return iWebGame.getGameList();
        }
        return new ArrayList<>();
    }

    /**
     * Checks only that the plugin is registered; it says nothing about WebGL support.
     */
    public static boolean hasWebGame() {
        IWebGame iWebGame = getPlugin(AppModuleName.WEBGAME);
        return iWebGame != null;
    }

    public static boolean isSupportWebGl() {
        IWebGame iWebGame = getPlugin(AppModuleName.WEBGAME);
        if (iWebGame != null) {
            return iWebGame.isSupportWebGl();
        }
        return false;
    }

    /**
     * 空间管理里的小游戏；没有时为 null
     */
    public static IWebGame.CacheItem getCacheItem(String key) {
        IWebGame.WebGameInfo info = getGameInfo(key);
        return info == null ? null : IWebGame.CacheItem.from(info);
    }

    /**
     * Returns a new list on each call; without the plugin the game list is empty, so the result is
     * an empty list rather than null.
     */
    public static List<IWebGame.CacheItem> getCacheItems() {
        List<IWebGame.CacheItem> items = new ArrayList<>();
        for (IWebGame.WebGameInfo info : getGameList()) {
            items.add(IWebGame.CacheItem.from(info));
        }
        return items;
    }

    /**
     * The cache key is the game id, so this does the same as deleteGame.
     */
    public static void deleteCacheItem(String key) {
        deleteGame(key);
    }

    public static void openGame(IWebGame.WebGameConfigBean webGameConfigBean) {
        IWebGame iWebGame = getPlugin(AppModuleName.WEBGAME);
        if (iWebGame != null) {
            iWebGame.openGame(webGameConfigBean);
        }
    }

}
