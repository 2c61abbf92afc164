/*
 * Eagerly created singleton with two services. One sends the game a callback when the app returns
 * to the foreground. The other runs a background sweep of the app cache directory on
 * ThreadManager, wraps it in a TaskDisposable and hands it back to the caller.
 */
package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import java.io.File;

/**
 * 基础服务
 */
public class BaseServiceManager {

    private static final BaseServiceManager instance = new BaseServiceManager();

    public static BaseServiceManager get() {
        return instance;
    }

    /**
     * 应用从后台回到前台时告诉游戏（回调名同方法名：树中没有别处给出游戏端的回调名）
     */
    public void callGamePlatformBackFromBackground() {
        com.jalnoren.utils.GameCallbackManager.gameCallback("callGamePlatformBackFromBackground");
    }

    /**
     * 后台清理缓存目录中下载残留的临时文件（*.tmp）
     */
    public TaskDisposable removeRubbish() {
        final File dir = App.get().getCacheDir();
        return new TaskDisposable(ThreadManager.run(() -> {
            File[] files = dir.listFiles();
            // listFiles returns null when the directory is missing or unreadable, and then nothing
            // is deleted.
            if (files == null) {
                return;
            }
            for (File file : files) {
                // Interruption is checked before each file, so a stopped sweep ends between
                // deletions and keeps the deletions already done.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // Only top-level regular files ending in .tmp are removed; subdirectories are not
                // entered, and a failed delete is ignored.
                if (file.isFile() && file.getName().endsWith(".tmp")) {
                    file.delete();
                }
            }
        }));
    }
}
