/*
 * Holds no state; getInstance only delegates, so callers under either package share one
 * configuration.
 */
package com.ralbetec.jalnoren.baseservice.impl;

/**
 * 全局配置入口（基础服务包名）：与 com.jalnoren.config.ConfigManager 为同一实例
 */
public class ConfigManager {

    public static com.jalnoren.config.ConfigManager getInstance() {
        return com.jalnoren.config.ConfigManager.getInstance();
    }
}
