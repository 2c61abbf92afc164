package com.ralbetec.jalnoren.network.cache.model;

/**
 * 网络库的缓存模式
 */
public enum CacheMode {
    /** 按 HTTP 缓存头 */
    DEFAULT,
    /** 不缓存 */
    NO_CACHE
}
