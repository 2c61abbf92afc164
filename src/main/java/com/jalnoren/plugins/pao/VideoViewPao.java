/*
 * Hands the request straight to the CacheFrameManager singleton with no plugin lookup, so the
 * manager is always called.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.listeners.CreateCacheFrameListener;
import com.jalnoren.plugin.videoview.manager.CacheFrameManager;

/**
 * 开屏视频：缓存首帧
 */
public class VideoViewPao extends BasePao {

    public static void createCacheFrame(CreateCacheFrameListener listener) {
        CacheFrameManager.getInstance().createCacheFrame(listener);
    }
}
