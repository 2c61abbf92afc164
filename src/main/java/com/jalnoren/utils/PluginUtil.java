/*
 * Looks up a module object by name in AppModuleManager and returns it as a plain Object.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 按模块名取插件的对外实现；模块不存在时为 null
 */
public class PluginUtil {

    public static Object getPlugin(String moduleName) {
        return AppModuleManager.get().getModule(moduleName);
    }
}
