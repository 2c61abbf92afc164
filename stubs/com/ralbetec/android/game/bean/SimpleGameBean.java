// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.bean;

/**
 * 一个游戏：id、包地址、版本、名称、方向、上报 id、图标、上次打开时间（毫秒）与本地目录大小
 */
public class SimpleGameBean {
    private String gameId;
    private String path;
    private String version;
    private String gameName;
    private String orientation;
    private String reportId;
    private String logo;
    private long openTime;
    private transient long gameDirSize;

    public SimpleGameBean(String gameId, String path, String version) {
        this.gameId = gameId;
        this.path = path;
        this.version = version;
    }

    public String getGameId() {
        return gameId;
    }

    public String getPath() {
        return path;
    }

    public String getVersion() {
        return version;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getLogo() {
        return logo;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public long getGameDirSize() {
        return gameDirSize;
    }

    public void setGameDirSize(long gameDirSize) {
        this.gameDirSize = gameDirSize;
    }
}
