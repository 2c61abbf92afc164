/*
 * One-method callback signalled when cache-frame creation finishes.
 */
package com.jalnoren.listeners;

/**
 * 缓存帧创建完成
 */
public interface CreateCacheFrameListener {
    void onCreateComplete();
}
