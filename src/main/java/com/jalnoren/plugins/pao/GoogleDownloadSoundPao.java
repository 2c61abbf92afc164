/*
 * Fetches the sound storage path from the Google download-sound module, and falls back to an empty
 * string when no module is found.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;

/**
 * 谷歌下载音效插件：模块不存在时没有声音路径（空串）
 */
public class GoogleDownloadSoundPao extends BasePao {

    public interface IGoogleDownloadSound {
        String gameGetSoundPath();
    }

    /**
     * 游戏取声音存储路径
     */
    public static String gameGetSoundPath() {
        IGoogleDownloadSound plugin = getPlugin(ModuleNameConstants.googleDownloadSound);
        return plugin != null ? plugin.gameGetSoundPath() : "";
    }
}
