// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.interfaces;

import com.ralbetec.android.game.bean.PackageBean;

/**
 * 游戏包更新了
 */
public interface IBasePackageInfoListener {
    void upateInfo(String gameId, PackageBean packageBean);
}
