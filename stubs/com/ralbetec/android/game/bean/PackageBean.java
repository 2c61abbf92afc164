// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.bean;

/**
 * 游戏包：游戏 id 与版本
 */
public class PackageBean {
    public final String gameId;
    public final String version;

    public PackageBean(String gameId, String version) {
        this.gameId = gameId;
        this.version = version;
    }
}
