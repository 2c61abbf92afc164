package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.IWebGame;

import java.util.ArrayList;
import java.util.List;

/**
 * WebGame使用标志
 */
public class WebGamePao extends BasePao {


    /**
     * Every method repeats the module lookup. Without the module, calls do nothing or return null,
     * an empty list or false.
     */
    public static void deleteGame(String gameId) {
        IWebGame iWebGame = getPlugin(AppModuleName.WEBGAME);
        if (iWebGame != null) {
            iWebGame.deleteGame(gameId);
        }
    }

    /**
     * Null when the module is absent or has no info for this gameId.
     */
    public static IWebGame.WebGameInfo getGameInfo(String gameId) {
        IWebGame iWebGame = getPlugin(AppModuleName.WEBGAME);
        if (iWebGame != null) {
            return iWebGame.getGameInfo(gameId);
        }
        return null;
    }

    /**
     * Never null: a new empty list is returned without the module, so callers can iterate
     * directly.
     */
    public static List<IWebGame.WebGameInfo> getGameList() {
        IWebGame iWebGame = getPlugin(AppModuleName.WEBGAME);
        if (iWebGame != null) {
            return iWebGame.getGameList();
        }
        return new ArrayList<>();
    }

    /**
     * Checks only that the module is registered, not whether WebGL is supported.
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

    /** 小游戏缓存；模块不在时为 null */
    public static IWebGame.CacheItem getCacheItem(String key) {
        IWebGame iWebGame = getPlugin(AppModuleName.WEBGAME);
        return iWebGame != null ? iWebGame.getCacheItem(key) : null;
    }

    public static void deleteCacheItem(String key) {
        IWebGame iWebGame = getPlugin(AppModuleName.WEBGAME);
        if (iWebGame != null) {
            iWebGame.deleteCacheItem(key);
        }
    }

    /** 全部小游戏缓存；模块不在时为空 */
    public static List<IWebGame.CacheItem> getCacheItems() {
        IWebGame iWebGame = getPlugin(AppModuleName.WEBGAME);
        return iWebGame != null ? iWebGame.getCacheItems() : new ArrayList<>();
    }

    public static void openGame(IWebGame.WebGameConfigBean webGameConfigBean) {
        IWebGame iWebGame = getPlugin(AppModuleName.WEBGAME);
        if (iWebGame != null) {
            iWebGame.openGame(webGameConfigBean);
        }
    }

}
