/*
 * Callbacks a player fires on prepare, progress, completion and error codes.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

/**
 * 播放器状态回调（秒）
 */
public interface MediaInterface {
    void onPrepared(int totalSeconds, int totalSecondWithoutBackground);

    void onUpdated(int second);

    void onComplete(int totalSeconds);

    void onError(int what, int extra);
}
