/*
 * Contract for the web game plugin, plus the plain data holders it exchanges: a launch
 * configuration, stored game info, and the space-management CacheItem built from that info.
 */
package com.jalnoren.plugins.interfaces;

import java.util.List;

public interface IWebGame {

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
        public String isOpen;
    }

    /**
     * 空间管理里的一个小游戏：key 为游戏 id，timestamp 为上次打开时间（秒）
     */
    class CacheItem {
        public String key;
        public String name;
        public String iconPath;
        public String timestamp;
        public long packSize;
        public String isOpen;

        /**
         * Copies field by field from a non-null info: gameId becomes key, icon becomes iconPath,
         * openTime becomes timestamp, and size becomes packSize.
         */
        public static CacheItem from(WebGameInfo info) {
            CacheItem item = new CacheItem();
            item.key = info.gameId;
            item.name = info.name;
            item.iconPath = info.icon;
            item.timestamp = info.openTime;
            item.packSize = info.size;
            item.isOpen = info.isOpen;
            return item;
        }
    }

    void openGame(WebGameConfigBean webGameConfigBean);

    void deleteGame(String gameId);

    WebGameInfo getGameInfo(String gameId);

    List<WebGameInfo> getGameList();

    boolean isSupportWebGl();
}
