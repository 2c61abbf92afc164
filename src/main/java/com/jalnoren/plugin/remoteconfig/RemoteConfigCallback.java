/*
 * A callback with a single method that is told whether a remote config fetch succeeded.
 */
package com.jalnoren.plugin.remoteconfig;

/**
 * 远程配置拉取结果
 */
public interface RemoteConfigCallback {
    void onFetchResult(boolean success);
}
