/*
 * Turns the video player's `VideoLog` output on or off by setting the shared `LogConfig` flag.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import com.ralbetec.jalnoren.videoplayer.core.util.LogConfig;

public class VideoPlayerManagerImpl {
    public static void init(boolean enabled){
        LogConfig.enabled = enabled;
    }
}
