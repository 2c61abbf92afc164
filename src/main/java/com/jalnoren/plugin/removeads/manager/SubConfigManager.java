/*
 * Holds one lazily created, shared subscription config, requested from SubConfigRepository and
 * stored when the repository's callback delivers it.
 */
package com.jalnoren.plugin.removeads.manager;

import com.jalnoren.bean.SubConfigBean;
import com.jalnoren.plugins.pao.SubConfigRepository;
import com.jalnoren.utils.AppEnvUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 订阅配置管理器
 * 单例模式，负责获取和缓存订阅相关配置
 */
public class SubConfigManager {
    /**
     * Volatile together with the second null check inside the lock keeps racing threads from
     * creating two instances.
     */
    private static volatile SubConfigManager instance;
    private SubConfigBean config;

    public static SubConfigManager getInstance() {
        if (instance == null) {
            synchronized (SubConfigManager.class) {
                if (instance == null) {
                    instance = new SubConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化配置
     */
    public void fetchConfig() {
        // Requests only while subscription is enabled and nothing is stored yet.
        if (AppEnvUtils.isSubscribeEnabled() && config == null) {
            SubConfigRepository.INSTANCE.requestConfig(new Function1<SubConfigBean, Unit>() {
                @Override
                public Unit invoke(SubConfigBean subConfigBean) {
                    config = subConfigBean;
                    return null;
                }
            });
        }
    }

    /**
     * 获取配置数据
     */
    public SubConfigBean getConfig() {
        if (config == null) {
            // If the config arrives later through the callback, this call still returns null, so
            // callers must handle null.
            fetchConfig();
        }
        return config;
    }


}
