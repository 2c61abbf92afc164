/*
 * One downloaded item inside a tab: either a local item whose data lives in resource files or a
 * web-game item held in the web-game cache, read from and written back to the stored JSON list.
 */
package com.jalnoren.plugin.downloadeditemsmanager.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class KikiCacheInfoBean implements Serializable {
    /**
     * Values for gameType; 0, the default of an unset int field, is handled as local by the
     * manager.
     */
    public interface GameType {
        /**
         * 本地
         */
        int TYPE_LOCAL = 1;

        /**
         * 网游小程序
         */
        int TYPE_WEB_GAME = 2;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    private String name;
    private String iconPath;
    private String describe = "";
    /**
     * For web games the web-game cache key; for local items the manager overwrites it with the
     * generated id so deletions can match it.
     */
    private String key;
    /**
     * Seconds since the epoch as a string; entries whose value is missing, unparseable, -1 or 0
     * are not listed.
     */
    private String timestamp;
    /**
     * When this is "1" the manager leaves the entry out of the list.
     */
    private String isOpen = "";
    private String subAppId;
    /**
     * Selection flag that is only read and written through its accessors.
     */
    private boolean checked = false;
    private int gameType;

    public void setResPathList(List<String> resPathList) {
        this.resPathList = resPathList;
    }

    /**
     * Files whose sizes are summed for a local item's size and which are deleted along with it.
     */
    private List<String> resPathList;
    /**
     * Size used directly for web-game items; local items get their size from resPathList instead.
     */
    private long packSize = 0;

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getDescribe() {
        return describe;
    }

    public int getGameType() {
        return gameType;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public long getPackSize() {
        return packSize;
    }

    public List<String> getResPathList() {
        return resPathList;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackSize(long packSize) {
        this.packSize = packSize;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
