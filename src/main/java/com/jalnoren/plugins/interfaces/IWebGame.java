package com.jalnoren.plugins.interfaces;

import java.util.List;

public interface IWebGame {

    /**
     * Every field is a string, including appVersion and orientation.
     */
    class WebGameConfigBean {
        public String appId;
        public String gameId;
        public String gameName;
        public String appVersion;
        public String path;
        public String orientation;

    }

    class WebGameInfo {
        public String gameId;
        public String name;
        public String icon;
        public long size;
        public String openTime;
        /**
         * isOpen is a String, not a boolean.
         */
        public String isOpen;
    }

    /**
     * 一个小游戏在本机的缓存
     */
    class CacheItem {
        public String key;
        public String name;
        public String timestamp;
        public String iconPath;
        public long packSize;
        public String isOpen;
    }

    CacheItem getCacheItem(String key);

    void deleteCacheItem(String key);

    List<CacheItem> getCacheItems();

    void openGame(WebGameConfigBean webGameConfigBean);

    void deleteGame(String gameId);

    WebGameInfo getGameInfo(String gameId);

    List<WebGameInfo> getGameList();

    /**
     * Through WebGamePao this is false whenever the WebGame module is not registered.
     */
    boolean isSupportWebGl();
}
