// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.interfaces;

/**
 * 游戏页的生命周期；onStart、onStop 带游戏 id
 */
public interface IGameLifeCycleListener {
    void onCreate();

    void onResume();

    void onPause();

    void onStart(String gameId);

    void onStop(String gameId);
}
