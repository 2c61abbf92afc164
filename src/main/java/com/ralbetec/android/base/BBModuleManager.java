/*
 * Looks up a module's exposed implementation by name through AppModuleManager and returns it as a
 * plain Object for the caller to cast.
 */
package com.ralbetec.android.base;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 按名称查模块
 */
public class BBModuleManager {

    /**
     * 已注册的模块的对外实现；没有该模块时为 null
     */
    public static Object checkModule(String name) {
        return AppModuleManager.get().getModule(name);
    }
}
