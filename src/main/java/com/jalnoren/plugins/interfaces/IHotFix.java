package com.jalnoren.plugins.interfaces;

/**
 * 游戏修复（补丁）组件
 */
public interface IHotFix {

    /**
     * 游戏补丁目录（type 2 二维，3 三维），没有补丁时为 ""
     */
    String getGamePatchPath(int gameType);

    /**
     * 有网时请求并下载游戏补丁
     */
    void startRequestServiceHotFixInfo();
}
