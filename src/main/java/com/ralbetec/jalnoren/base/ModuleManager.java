/*
 * Looks modules up by name in the shared AppModuleManager table, with no caching or type checks of
 * its own.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 模块管理（同 AppModuleManager 的模块表）：按名称取模块实现，模块不存在时为 null
 */
public class ModuleManager {

    public static Object getModule(String name) {
        return AppModuleManager.get().getModule(name);
    }
}
