// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.interfaces;

/**
 * 打开游戏的结果与说明
 */
public interface IOpenListener {
    void result(boolean success, String desc);
}
