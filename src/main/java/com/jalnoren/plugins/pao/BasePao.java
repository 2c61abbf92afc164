/*
 * Supplies the shared module lookup that the Pao wrappers call, and lets each caller's assignment
 * choose the interface type it receives.
 */
package com.jalnoren.plugins.pao;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 插件访问基类：按模块名取模块实现，模块不存在时为 null
 */
public class BasePao {

    @SuppressWarnings("unchecked")
    public static <T> T getPlugin(String moduleName) {
        try {
            return (T) AppModuleManager.get().getModule(moduleName);
        } catch (ClassCastException e) {
            return null;
        }
    }
}
