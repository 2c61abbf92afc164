/*
 * Creates a fresh provider instance each call by reflection, using the class name from the type
 * and its no-argument constructor; any reflection, cast or linkage failure yields null, and the
 * context is not used.
 */
package com.ralbetec.jalnoren.ad.core.internal;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdOpenProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenProvider;

/**
 * 按类型加载拉起渠道插件；插件不在本程序中时返回 null
 */
public class AdOpenProviderLoader {
    public static BaseAdOpenProvider loadAdProvider(Context context, AdOpenProviderType type) {
        if (type == null || type.getProviderClass() == null) {
            return null;
        }
        try {
            return (BaseAdOpenProvider) Class.forName(type.getProviderClass()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
            return null;
        }
    }
}
