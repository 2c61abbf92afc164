// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game;

import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.IOpenListener;

/**
 * 打开游戏：先更新游戏包再打开，或只打开本地已有的游戏
 */
public class GameAccessHelper {

    /**
     * 更新（保存）游戏包并打开；extra 为附加参数，本程序不带
     */
    public static void updateAndOpenGame(SimpleGameBean game, Object extra, IOpenListener listener) {
        BBGame.getInstance().updatePackage(game);
        openGame(game, extra, listener);
    }

    /**
     * 打开本地已有的游戏；本地没有时打开失败
     */
    public static void openGame(SimpleGameBean game, Object extra, IOpenListener listener) {
        boolean opened = BBGame.getInstance().open(game.getGameId());
        if (listener != null) {
            listener.result(opened, opened ? "opened" : "no local game " + game.getGameId());
        }
    }
}
