/*
 * Creates each platform provider once by reflection, initializes it with the global config when
 * one is set, and caches it per type. A lookup first reads the concurrent map without locking,
 * then checks again inside the lock so two threads cannot create the same type twice.
 */
package com.ralbetec.jalnoren.ad.core.internal;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按平台类型加载平台适配入口（反射创建，每种一个）；平台适配不在本程序中时返回 null
 */
public class AdProviderLoader {
    private static final Map<AdProviderType, BaseAdProvider> providers = new ConcurrentHashMap<>();

    public static BaseAdProvider loadAdProvider(Context context, AdProviderType type) {
        if (type == null || type.getProviderClass() == null) {
            return null;
        }
        BaseAdProvider provider = providers.get(type);
        if (provider != null) {
            return provider;
        }
        synchronized (providers) {
            provider = providers.get(type);
            if (provider == null) {
                try {
                    provider = (BaseAdProvider) Class.forName(type.getProviderClass()).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
                    // A failure is not cached, so the next call for this type tries reflection
                    // again.
                    return null;
                }
                // If the config is still null, the provider is cached without init, and later
                // calls return it from the cache without initializing it.
                if (JalnoRenAd.getInstance().getAdConfig() != null) {
                    provider.init(context, JalnoRenAd.getInstance().getAdConfig());
                }
                providers.put(type, provider);
            }
        }
        return provider;
    }
}
