package com.ralbetec.jalnoren.baseservice.module;

/**
 * 全局配置接口（基础服务包名下的同一接口）
 */
public interface IConfigManager extends com.jalnoren.interfaces.IConfigManager {
}
