// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.interfaces;

import android.app.Activity;

/**
 * 游戏页的返回按钮
 */
public interface IBackBtnClickListener {
    void onClick(Activity activity);
}
