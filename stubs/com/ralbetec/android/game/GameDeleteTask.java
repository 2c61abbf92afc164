// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game;

import java.util.List;

/**
 * 在后台线程删除本地游戏：运行中的游戏删不掉；每个结果回调一次，最后回调全部完成
 */
public class GameDeleteTask extends Thread {

    public interface GameDeleteCallback {
        void onAllGameDeletedCompleted();

        void onGameDeletedFailed(String gameId);

        void onGameDeletedSuccess(String gameId);
    }

    private final List<String> gameIds;
    private final GameDeleteCallback callback;

    GameDeleteTask(List<String> gameIds, GameDeleteCallback callback) {
        this.gameIds = gameIds;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (String gameId : gameIds) {
            boolean deleted = !BBGame.getInstance().isGameRunning(gameId) && BBGame.getInstance().deleteLocal(gameId);
            if (callback != null) {
                if (deleted) {
                    callback.onGameDeletedSuccess(gameId);
                } else {
                    callback.onGameDeletedFailed(gameId);
                }
            }
        }
        if (callback != null) {
            callback.onAllGameDeletedCompleted();
        }
    }
}
