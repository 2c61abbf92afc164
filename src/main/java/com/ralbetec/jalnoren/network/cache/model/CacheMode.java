package com.ralbetec.jalnoren.network.cache.model;

/** How the network library caches answers: DEFAULT follows the HTTP cache headers. */
public enum CacheMode {
    DEFAULT
}
