/*
 * Wraps GameAssetsHelper in one shared instance for downloadable asset packs. init must run first:
 * it stores whether the helper is set up, and until then both support checks return false and
 * download tasks fetch nothing. checkKeyList and download return Task objects that act only when
 * execute is called, while pause, cancel and the state queries call the helper at once.
 * getDownloadInfo turns one pack's state into a DynamicDownloadInfo.
 */
package com.ralbetec.jalnoren.gameassets.base;

import com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo;
import com.ralbetec.jalnoren.gameassets.core.GameAssetsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分包（谷歌 GameAssets）：检查、下载、暂停、取消、安装状态、路径与下载信息
 */
public class GameAssetsManager {

    private static final GameAssetsManager instance = new GameAssetsManager();

    private boolean hasInit;

    public static GameAssetsManager get() {
        return instance;
    }

    /** 执行一个分包操作 */
    public interface Task {
        void execute();
    }

    public void init() {
        hasInit = GameAssetsHelper.isSetup();
    }

    /** 组件已初始化（谷歌渠道且可用） */
    public boolean isSupport() {
        return hasInit;
    }

    /** 是否有这个分包 */
    public boolean isSupport(String key) {
        return hasInit && GameAssetsHelper.hasPack(key);
    }

    /** 检查各分包：已下载的登记为已安装 */
    public Task checkKeyList(List keyList) {
        // Keys are copied into strings when the task is made, so later changes to the given list
        // do not affect it; a null entry becomes "null".
        final List<String> keys = new ArrayList<>();
        for (Object key : keyList) {
            keys.add(String.valueOf(key));
        }
        return () -> {
            for (String key : keys) {
                GameAssetsHelper.getState(key);
            }
        };
    }

    public Task download(final String key) {
        return () -> {
            // Support is checked when the task runs, not when it is created.
            if (isSupport(key)) {
                GameAssetsHelper.fetch(key);
            }
        };
    }

    public void pause(String key) {
        GameAssetsHelper.pause(key);
    }

    public void cancel(String key) {
        GameAssetsHelper.cancel(key);
    }

    public boolean isInstall(String key) {
        GameAssetsHelper.PackState state = GameAssetsHelper.getState(key);
        // A missing state counts as not installed.
        return state != null && state.state == GameAssetsHelper.STATE_COMPLETED;
    }

    /** 已安装分包的根目录，未安装为 "" */
    public String getRootPath(String key) {
        return isInstall(key) ? GameAssetsHelper.getPackDir(key).getAbsolutePath() : "";
    }

    /** 下载信息，没有下载过为 null */
    public DynamicDownloadInfo getDownloadInfo(String key) {
        GameAssetsHelper.PackState state = GameAssetsHelper.getState(key);
        if (state == null) {
            return null;
        }
        DynamicDownloadInfo info = new DynamicDownloadInfo();
        info.key = key;
        info.state = state.state;
        info.downloadSize = state.downloadSize;
        info.totalSize = state.totalSize;
        // Progress is 100 once the pack is completed, and otherwise the downloaded share in whole
        // percent. For example, 30 of 120 bytes gives 25. A zero total gives 0 rather than
        // dividing by zero.
        info.progress = state.state == GameAssetsHelper.STATE_COMPLETED ? 100
                : state.totalSize > 0 ? (int) (state.downloadSize * 100 / state.totalSize) : 0;
        // getRootPath looks up the state again, so rootPath stays "" unless the pack is completed.
        info.rootPath = getRootPath(key);
        info.errorCode = state.errorCode;
        info.errorMsg = state.errorMsg;
        return info;
    }
}
