// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.extral.business;

/**
 * 宿主的业务服务：游戏加载成功、失败
 */
public interface IProgrammBusinessService {
    void gameLoadFailed(String gameId);

    void gameLoaded(long loadSeconds);
}
