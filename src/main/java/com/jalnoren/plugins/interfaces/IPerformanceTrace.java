/*
 * Names, keys and attribute pairs are plain strings; only startTrace returns a value.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 性能追踪模块接口：startTrace 返回的 id 用于后续的属性与结束调用
 */
public interface IPerformanceTrace {

    String startTrace(String name);

    void stopTrace(String key);

    void tracePutAttribute(String key, String attributeKey, String attributeValue);
}
