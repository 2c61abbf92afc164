// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.adapter.video.control;

/**
 * 家长验证结果
 */
public interface IParentCheckResult {
    void onResult(boolean pass);
}
